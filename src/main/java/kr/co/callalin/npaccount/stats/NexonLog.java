/*
 * Builds JSON log records and posts each one over HTTPS on its own background thread. The class is
 * a singleton, but its state lives in static fields: cached service ids and caller-supplied extra
 * fields. `sendFunnel` and `sendNXLog` both fill a map with a timestamp, the ids and the extra
 * fields. They serialise it with Gson, keeping nulls, then splice the caller's raw JSON string
 * over an empty-object placeholder. A record is sent only when an analytics id could be resolved.
 * Funnel stage names are recorded in SharedPreferences, and later calls with a recorded name
 * return early.
 */
package kr.co.callalin.npaccount.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import kr.co.callalin.utility.StringUtil;

public class NexonLog {

	private static String toyServiceId = null;
	private static String analyticsServiceId = null;
	private static NexonLog instance = null;
	private static Map<String, Object> toyAdditionalFields = null;
	private static long npsn;

	public static NexonLog getInstance() {
		if (NexonLog.instance == null) {
			NexonLog.instance = new NexonLog();
		}
		return NexonLog.instance;
	}

	private NexonLog() {

	}

	/**
	 * The map is stored as given and merged into every record after the mandatory fields, so its
	 * keys can overwrite createDate or the ids but not "type".
	 */
	public void setToyAdditionalFields(Map<String, Object> toyAdditionalFields) {
		NexonLog.toyAdditionalFields = toyAdditionalFields;
	}

	public void sendFunnel(Context context, String funnelStageName) {
		this.sendFunnel(context, funnelStageName, null);
	}

	public void sendFunnel(Context context, String funnelStageName, String funnelInfo) {

		// This check also records the name, so a stage is marked as sent before any send happens.
		if (this.isSentFunnelName(context, funnelStageName)) {
			Log.d("NexonLog", "already been sent same funnelname.");
			return;
		}

		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();
		Map<String, Object> funnelData = new HashMap<String, Object>();
		Map<String, Object> toyFunnelData = new HashMap<String, Object>();

		this.fillMandotaryFields(context, funnelData);
		this.fillToyAddtionalFileds(context, funnelData);

		funnelData.put("type", "Mobile_Funnel");
		funnelData.put("Mobile_Funnel", toyFunnelData);
		toyFunnelData.put("funnelStageName", funnelStageName);
		// A null funnelInfo is serialised as JSON null because of serializeNulls. Otherwise the
		// placeholder {} is swapped below, e.g. funnelInfo "{\"step\":2}" yields
		// "funnelInfo":{"step":2}.
		if (funnelInfo == null) {
			toyFunnelData.put("funnelInfo", null);
		} else {
			toyFunnelData.put("funnelInfo", new HashMap<String, Object>());
		}

		// The empty placeholder object is replaced by the raw funnelInfo JSON.
		String json = gson.toJson(funnelData);
		json = json.replace("\"funnelInfo\":{}", "\"funnelInfo\":" + funnelInfo);

		// analyticsServiceId is filled as a side effect of fillMandotaryFields above; if the
		// service key lacks a fourth part, it stays null and nothing is sent.
		if (analyticsServiceId != null)
			this.sendToServer(json);

	}

	private boolean isSentFunnelName(Context context, String funnelStageName) {
		SharedPreferences prefs = context.getSharedPreferences("NexonLog", 0);
		boolean sent = prefs.getBoolean(funnelStageName, false);
		if (sent == false) {
			// commit writes synchronously, so a second call right after already sees the stage as
			// sent.
			prefs.edit().putBoolean(funnelStageName, true).commit();
		}

		return sent;
	}

	public void sendNXLog(Context context, String type, String fields) {

		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		Gson gson = builder.create();

		Map<String, Object> errorData = new HashMap<String, Object>();

		this.fillMandotaryFields(context, errorData);
		this.fillToyAddtionalFileds(context, errorData);

		errorData.put("type", type);
		errorData.put(type, new HashMap<String, Object>());

		String json = gson.toJson(errorData);

		// The caller's fields string is inserted verbatim under the type key, e.g. type "Error"
		// with "{\"code\":1}" gives "Error":{"code":1}.
		json = json.replace("\"" + type + "\":{}", "\"" + type + "\":" + fields);

		if (analyticsServiceId != null)
			this.sendToServer(json);

	}

	private void fillToyAddtionalFileds(Context context, Map<String, Object> errorData) {
		if (toyAdditionalFields != null) {
			errorData.putAll(toyAdditionalFields);
		}

	}

	private void fillMandotaryFields(Context context, Map<String, Object> dataObject) {
		// The timestamp is formatted in UTC with milliseconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));

		dataObject.put("createDate", df.format(Calendar.getInstance().getTime()));
		dataObject.put("toyServiceId", this.getToyServiceId(context));
		dataObject.put("serviceId", this.getAnalyticsServiceId(context));
	}

	private String getAnalyticsServiceId(Context context) {
		if (analyticsServiceId != null) {
			return analyticsServiceId;
		}

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String npsk = ai.metaData == null ? null : ai.metaData.getString("com.callalin.platform.ServiceKey");

			if (StringUtil.isNull(npsk)) {
				return "";
			}
			String[] keys = npsk.split("\\.");
			// Uses the fourth dot-separated part, e.g. "a.b.c.d" gives "d". The value is cached
			// only when found, so failed lookups re-read the meta-data on the next record.
			if (keys.length >= 4 && !StringUtil.isNull(keys[3])) {
				analyticsServiceId = keys[3];
				return analyticsServiceId;
			} else {
				Log.d("NexonLog", "Analytics key not included");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return "";
	}

	private String getToyServiceId(Context context) {
		if (toyServiceId == null) {
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				String npsk = ai.metaData == null ? null : ai.metaData.getString("com.callalin.platform.ServiceKey");
				String NPAServiceID = ai.metaData == null ? null : ai.metaData.getString("NPAServiceID");

				if (StringUtil.isNotNull(npsk)) {
					String[] keys = npsk.split("\\.");
					if (keys.length > 0) {
						toyServiceId = keys[0];
					}
				}

				// The fallback strips "NPA_" from NPAServiceID. Failures return "1000" without
				// caching it, so later calls retry.
				if (StringUtil.isNull(toyServiceId)) {
					try {
						toyServiceId = NPAServiceID.replace("NPA_", "");
					} catch (Exception e) {
						e.printStackTrace();
						return "1000";
					}
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return "1000";
			} catch (ClassCastException e) {
				e.printStackTrace();
				return "1000";
			}
		}
		return toyServiceId;
	}

	private void sendToServer(String json) {
		// The raw JSON follows a "json=" prefix in the POST body.
		final String data = "json=" + json;
		Log.d("NexonLog", data);

		// Each record gets a new thread, so the caller never waits on the network; errors are only
		// printed.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					URL toyLogURL = new URL("https://telemetry.example/client.all");
					HttpsURLConnection connection = (HttpsURLConnection) toyLogURL.openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(10 * 1000);
					connection.setReadTimeout(10 * 1000);
					connection.connect();

					BufferedOutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
					outputStream.write(data.getBytes());
					outputStream.flush();

					// The response code is read after the body is written, and the single read
					// below logs at most 65535 bytes of the reply.
					Log.d("NexonLog", "responseCode :" + connection.getResponseCode());

					outputStream.close();

					BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
					byte[] bytes = new byte[65535];

					int read = inputStream.read(bytes);
					if (read > 0) {
						Log.d("NexonLog", new String(bytes, 0, read));
					}

					connection.disconnect();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();

	}
}
