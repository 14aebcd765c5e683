/*
 * Builds analytics events for views, clicks and errors as JSON and hands them to the shared sender
 * for asynchronous posting. The constructor fixes a per-instance session key, caches the device id
 * once in a static, and obtains the shared sender. Every public overload funnels into sendNewA2S.
 * That method assembles a root object with the event type, session key, IPv4 address and UTC
 * timestamp, plus a nested object keyed by the type string. Exceptions are printed and swallowed
 * throughout, so callers never learn whether an event was sent.
 */
package com.callalin.handsplus.a2s;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.network.NetworkManager;
import com.callalin.handsplus.util.NHPNativeUtil;

import java.util.TimeZone;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HandsLog {
	private Context context;
	private NHPPrefCtl pref;
	private String a2sKey;
	/**
	 * Static, so it is shared by all instances and fetched only while still null.
	 */
	private static String deviceID;
	private NXA2SRetrofit sender = null;

	public HandsLog(Context con) {
		// If any step here throws, later fields stay unset and sends fail inside their own catch
		// blocks.
		try {
			context = con;
			
			pref = NHPPrefCtl.getInstance(context);

			// Fixed for the instance's lifetime, so every event this instance sends carries the
			// same sessionid.
			a2sKey = createSessionId();

			if(deviceID == null) {
				deviceID = NHPNativeUtil.getCacheUDID(context);
			}

			if(sender == null) {
				sender = NXA2SRetrofit.shared();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the Wi-Fi address only when the supplicant state is COMPLETED, otherwise the first
	 * matching interface address, and "" on any exception; the Wi-Fi branch ignores useIPv4.
	 */
	public String getIPAddress(boolean useIPv4) {
		try {
			WifiManager wm = (WifiManager)context.getSystemService(android.content.Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo info = wm.getConnectionInfo();
				if (info.getSupplicantState()==SupplicantState.COMPLETED) {
					int ipAddress = info.getIpAddress();
					String ip = String.format("%d.%d.%d.%d",
							(ipAddress & 0xff),
							(ipAddress >> 8 & 0xff),
							(ipAddress >> 16 & 0xff),
							(ipAddress >> 24 & 0xff));
					return ip;
				} else {
					return getCellularIP(useIPv4);
				}
			} else {
				return getCellularIP(useIPv4);
			}
		} catch(Exception e) {
		}
		return "";
	}

	/**
	 * Walks interfaces in enumeration order and returns the first non-loopback address of the
	 * requested family, or "" if none matches or enumeration throws.
	 */
	public String getCellularIP(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// Only IPv6 textual forms contain a colon, so its absence marks IPv4.
						boolean isIPv4 = sAddr.indexOf(':')<0;

						if(useIPv4) {
							if(isIPv4) {
								return sAddr;
							}
						}
						else {
							if(!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
								// For example "fe80::1%wlan0" becomes "FE80::1".
								return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch(Exception e) {

		}
		return "";
	}

	/**
	 * Concatenates "act:", epoch milliseconds and a random integer from 0 to 8999998 with no
	 * separator; time 1000 and random 42 give "act:100042".
	 */
	public String createSessionId() {
		String sessionkey = new String("act:");
		sessionkey += (new Date().getTime());
		sessionkey += (int)java.lang.Math.floor(java.lang.Math.random() * 8999999);
		return sessionkey;
	}

	public void SendA2SViewLog(String url) {
		SendA2SViewLog(url, null, null);
	}

	public void SendA2SViewLog(String url, Map<String,String> param) {
		SendA2SViewLog(url, null, param);
	}

	/**
	 * Puts Name and Value into the map only when non-empty; if both are empty the map stays null
	 * and no extra options are sent.
	 */
	public void SendA2SViewLog(String url, String obj, String key, String value) {
		Map<String,String> param = null;
		
		if(!TextUtils.isEmpty(key)) {
			param = new HashMap<String,String>();
			param.put("Name", key);
		}
		
		if(!TextUtils.isEmpty(value)) {
			if(param == null) {
				param = new HashMap<String,String>();
			}
			param.put("Value", value);
		}
		
		SendA2SViewLog(url, obj, param);
	}

	/**
	 * All view overloads end here with event type "Web_View".
	 */
	public void SendA2SViewLog(String url, String obj, Map<String,String> param) {
		try {
			sendNewA2S("Web_View", url, obj, param);
		} catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * All click overloads end here with event type "Web_Click".
	 */
	public void SendA2SClickLog(String url, String obj, Map<String,String> param) {
		try {
			sendNewA2S("Web_Click", url, obj, param);
		} catch(Exception e) {e.printStackTrace();}
	}
	
	public void SendA2SClickLog(String url, String obj, String key) {
		Map<String,String> param = null;
		if(!TextUtils.isEmpty(key)) {
			param = new HashMap<String,String>();
			param.put("Name", key);
		}
		
		SendA2SClickLog(url, obj, param);
	}
	
	public void SendA2SClickLog(String url, String obj, String key, String value) {
		Map<String,String> param = null;
		if(!TextUtils.isEmpty(key)) {
			param = new HashMap<String,String>();
			param.put("Name", key);
		}
		
		if(!TextUtils.isEmpty(value)) {
			if(param == null) {
				param = new HashMap<String,String>();
			}
			param.put("Value", value);
		}
		
		SendA2SClickLog(url, obj, param);
	}
	
	private void sendNewA2S(String type, String url, String obj, Map<String,String> param) {
		try {
			int accountId = 0;;
			int type_ = -1;
			// Without a login token the event goes out as AccountID 0 and Type -1.
			if(pref.GetLoginToken().length() > 0)
			{
				accountId = pref.getLastLoginDwAccountID();
				type_ = pref.GetLastLoginType();
			}
			
			// Each pair ends with a space, so the string has a trailing space; map pairs follow
			// HashMap iteration order, which is unspecified.
			StringBuilder option = new StringBuilder();
			// AccountID=12345 Type=1 
			option.append("AccountID=").append(accountId).append(" ");
			option.append("Type=").append(type_).append("").append(" ");
			if(param != null) {
				for (String key : param.keySet()) {
					option.append(key).append("=").append(param.get(key)).append(" ");
				}
			}

			JSONObject root = new JSONObject();
			root.put("type", type);
			root.put("serviceid", "YOUR_SERVICE_ID");
			root.put("sessionid", a2sKey);

			String nexonsn = pref.getNexonSN();
			root.put("nexonsn", nexonsn);

			// Always requests IPv4, so a device reachable only over IPv6 reports "".
			root.put("ipaddress", getIPAddress(true));

			// The Z is a literal, so the time zone must be set to UTC for the suffix to be true.
			DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			root.put("createdate", utcFormat.format(new Date()));

			JSONObject a2sData = new JSONObject();
			a2sData.put("web_targetserviceid", "YOUR_TARGET_SERVICE_ID");
			a2sData.put("web_clientid", JSONObject.NULL);
			a2sData.put("web_trackingid", JSONObject.NULL);
			a2sData.put("web_platformtype", "AOS");

			a2sData.put("web_pcid", deviceID);
			// The domain is package name, "_a_" and versionName; a lookup failure throws to the
			// outer catch and drops the whole event.
			a2sData.put("web_domain", context.getPackageName() + "_a_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			a2sData.put("web_url", url);
			a2sData.put("web_referer", JSONObject.NULL);
			if(obj != null)
				a2sData.put("web_obj", obj);
			else
				a2sData.put("web_obj", JSONObject.NULL);
			a2sData.put("web_opt", option.toString());

			// The nested object's key is the type itself, for example "Web_Click".
			root.put(type, a2sData);

			// Covers an instance whose constructor threw before the sender was assigned.
			if(sender == null) {
				sender = NXA2SRetrofit.shared();
			}

			if(sender != null) {
				sender.sendAsync(root);
			}
		} catch(Exception e) {e.printStackTrace();}
	}

	/**
	 * Sends a click event with url "NHPErrorLog" and obj "ErrorInfo"; errCode 5 with message
	 * "timeout" yields ErrorInfo "5:timeout".
	 */
	public void SendA2SErrorLog(int errCode, String errMessage) {
		try {
			PackageInfo pInfo = null;
			try {
				pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch(PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Gives "A|model|release", with "|versionName" appended only when the package info was
			// found.
			String deviceInfo = "A|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
			if(pInfo != null)
				deviceInfo += "|" + pInfo.versionName;

			HashMap<String, String> param = new HashMap<String, String>();
			param.put("dwAccountID", "" + NHPUserLocal.getInstance().dwAccountID);
			// If this server lookup throws, the outer catch drops the whole error event.
			param.put("port", "" + NetworkManager.getInstance().liIpPort.get(NetworkManager.getInstance().getCurConnectServerIdx()).port);
			param.put("DeviceInfo", deviceInfo);
			param.put("ErrorInfo", errCode + ":" + errMessage);
			SendA2SClickLog("NHPErrorLog", "ErrorInfo", param);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
