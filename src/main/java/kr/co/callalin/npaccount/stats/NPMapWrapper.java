/*
 * Wraps the NxSignal SDK in static methods that all depend on one `enable` flag. `initialize`
 * reads the app's manifest meta-data on the UI thread, decides whether the SDK can run, builds a
 * SignalConfig and starts the SDK. Every later call except `getJsonClientMetadata` first checks
 * the flag through `isDisabled` and returns early or gives back an empty value when it is off.
 * Failures are caught and logged through `printMapLog` rather than passed to the caller.
 */
package kr.co.callalin.npaccount.stats;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lanlevel.nxsignal.NxSignal;
import com.lanlevel.nxsignal.SignalCore;
import com.lanlevel.nxsignal.SignalConfig;
import com.lanlevel.nxsignal.device.SignalOptions;
import com.lanlevel.nxsignal.util.StringUtil2;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.utility.Logger;
import kr.co.callalin.utility.StringUtil;

import org.json.JSONObject;

public class NPMapWrapper {
	private static final String TAG = NPMapWrapper.class.getName();
	private static final String ENVIRONMENT_PROD = "prod";
	private static final String ENVIRONMENT_STAGE = "stage";
	private static final String ENVIRONMENT_DEV = "dev";

	/**
	 * Starts false, so every gated call is a no-op until the runnable posted by initialize has run
	 * and chosen a working configuration.
	 */
	private static boolean enable = false;

	public static void initialize(final Activity activity) {
		// The work is posted to the UI thread, so initialize can return before `enable` is set.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
					// A missing MapEnable key counts as true; a null metaData throws here, and the
					// outer catch then leaves `enable` unchanged.
					enable = ai.metaData.getBoolean("com.callalin.platform.MapEnable", true);
					
					if(isDisabled() == false) {
						SignalConfig config = new SignalConfig();
						
						String npsk = ai.metaData.getString("com.callalin.platform.ServiceKey");
						String toyServiceId = null;
						String analyticsServiceId = null;
						
						// The service key is dot-separated; its first part is the toy service id.
						if(StringUtil.isNotNull(npsk)) {
							String[] keys = npsk.split("\\.");
							if(keys.length > 0) toyServiceId = keys[0];
							// Example: a key "111.x.222" gives toyServiceId "111" and
							// analyticsServiceId "222"; a key with only two parts leaves the
							// analytics id null.
							if(keys.length > 2) analyticsServiceId = keys[2];
						}
						
						if(StringUtil.isNull(toyServiceId)) {
							try {
								// "NPA_123" becomes "123"; if the key is missing, getString
								// returns null, replace throws, and toyServiceId stays null.
								toyServiceId = ai.metaData.getString("NPAServiceID").replace("NPA_", "");
							} catch(Exception e) {
								printMapLog("In loggingStart , exception: " + e.toString());
							}
						}
						
						String apiKey = ai.metaData.getString("NPAccountMapApiKey");
						String config_content = null;
						
						try {
							config_content = StringUtil.fileToString(activity.getAssets().open("toy/map/map-api-config.json"));
						} catch(Exception e) {
							printMapLog("In loggingStart , exception: " + e.toString());
						}
						
						// Map-config mode needs the service id, an API key and the asset file, and
						// otherwise analytics mode needs both ids. If neither holds, the SDK is
						// switched off. Example: no API key plus key "111.x.222" selects the
						// second branch.
						if(toyServiceId != null && apiKey != null && config_content != null) {
							config.setServiceId(toyServiceId);
							config.setMapConfig(config_content);
						} else if(toyServiceId != null && analyticsServiceId != null) {
							config.setServiceId(toyServiceId);
							config.setAnalyticsServiceId(analyticsServiceId);
						} else {
							enable = false;
						}
						
						// The "" default keeps equals from throwing, and any unrecognised value
						// falls back to prod.
						String environment = ai.metaData.getString("com.callalin.platform.MapEnvironment", "");
						
						if (environment.equals(ENVIRONMENT_PROD)) {
							config.setEnvironment(ENVIRONMENT_PROD);
						} else if (environment.equals(ENVIRONMENT_STAGE)) {
							config.setEnvironment(ENVIRONMENT_STAGE);
						} else if (environment.equals(ENVIRONMENT_DEV)) {
							config.setEnvironment(ENVIRONMENT_DEV);
						} else {
							config.setEnvironment(ENVIRONMENT_PROD);
						}
						
						String log_level = ai.metaData.getString("com.callalin.platform.MapLogLevel");
						
						// Setting a log level is also what turns console logging on.
						if (StringUtil.isNotNull(log_level)) {
							config.setLogLevel(log_level);
							config.setConsoleLoggingEnabled(true);
						} else {
							config.setConsoleLoggingEnabled(false);
						}
						
						config.setLoggingEnabled(true);
						
						// Re-checked because the branch above may have cleared the flag; in
						// analytics mode apiKey can still be null here.
						if(enable) {
							NxSignal.start(activity, apiKey, config);
							SignalCore.getInstance().attach(activity);
						}
					}
				} catch (Exception e) {
					printMapLog("In loggingStart , exception: " + e.toString());
				}
			}
		});
	}
	
	public static void reportCustomEvent(String eventType, JSONObject jsonFields) {
		if(isDisabled()) return;
		
		try {
			printMapLog("reportCustomEvent , eventType: " + eventType + " / jsonFields: " + jsonFields);
			
			if(StringUtil.isNull(eventType)) {
				printMapLog("reportCustomEvent , [MAP] Event type can not be nil. check parameter with MAP");
				return;
			}
			
			// A null payload is sent as an empty field map instead of being rejected.
			if(jsonFields == null) jsonFields = new JSONObject();
			
			printMapLog("reportCustomEvent , jsonFields: " + jsonFields);
			
			Map<String, Object> fields = StringUtil2.toMap(jsonFields);
			
			printMapLog("reportCustomEvent , fields:" + fields);
			
			NxSignal.reportCustomEvent(eventType, fields, null);
		} catch (Exception e) {
			printMapLog("In reportCustomEvent exception: " + e.toString());
		}
	}

	public static void setOptions(boolean consoleLoggingEnabled, String logLevel) {
		if(isDisabled()) return;
		
		if(StringUtil.isNull(logLevel)) {
			printMapLog("setOption , [MAP] Log level can not be nil. check parameter with MAP");
			return;
		}
		
		printMapLog("setOption , consoleLoggingEnabled: " + consoleLoggingEnabled + " / logLevel: " + logLevel);
		
		// A fresh config carries only these two logging settings to the running SDK.
		SignalConfig config = new SignalConfig();
		config.setConsoleLoggingEnabled(consoleLoggingEnabled);
		config.setLogLevel(logLevel);
		
		NxSignal.setOptions(config);
	}
	
	public static void reportRevenueEvent(String iapSku, String displayedPrice, String priceLocale, String receiptId, String storeId, String paymentType, JSONObject jsonFields) {
		if(isDisabled()) return;
		
		// All six purchase values are required; any null or empty one drops the whole event.
		if(StringUtil.isNull(iapSku) || StringUtil.isNull(displayedPrice) || StringUtil.isNull(priceLocale) || StringUtil.isNull(receiptId) || StringUtil.isNull(storeId) || StringUtil.isNull(paymentType)) {
			printMapLog("reportRevenueEvent , [MAP] Product id, price, localized price, receipt id, store id, payment type can not be nil. check parameter with MAP");
			return;
		}
		
		try {
			Map<String, Object> fields = new HashMap<String, Object>();
			
			fields.put("iap_sku", iapSku);
			fields.put("displayed_price", displayedPrice);
			fields.put("price_locale", priceLocale);
			fields.put("receipt_id", receiptId);
			fields.put("store_id", storeId);
			fields.put("payment_type", paymentType);
			
			if(jsonFields != null) {
				Map<String, Object> additionalFieldMap = StringUtil2.toMap(jsonFields);
				printMapLog("reportRevenueEvent , additionalFieldMap: " + additionalFieldMap);
				
				// Merged after the fixed fields, so a caller entry named e.g. "iap_sku" overrides
				// the argument value.
				fields.putAll(additionalFieldMap);
			}
			
			// Revenue is reported as an ordinary custom event of type "purchase_f".
			NxSignal.reportCustomEvent("purchase_f", fields, null);
		} catch(Exception e) {
			printMapLog("In reportRevenueEvent , exception: " + e.toString());
		}
	}
	
	public static JSONObject getFieldDefaultValues() {
		JSONObject result = null;
		
		if(isDisabled()) {
			result = new JSONObject();
		} else {
			try {
				Map<String, Object> fieldDefaultValues = NxSignal.getParams();
				result = ((fieldDefaultValues == null) ? new JSONObject() : new JSONObject(fieldDefaultValues));
			} catch (Exception e) {
				printMapLog("In getFieldDefaultValues , exception: " + e.toString());
			}
		}
		
		// Never returns null: being disabled, a null params map and an exception all end in an
		// empty object.
		return ((result == null) ? new JSONObject() : result);
	}
	
	public static void setFieldDefaultValues(JSONObject fields) {
		if(isDisabled()) return;
		
		try {
			Map<String, Object> additionalFieldMap = StringUtil2.toMap(fields);
			
			printMapLog("setFieldDefaultValues , fields: " + additionalFieldMap);
			
			NxSignal.setParams(additionalFieldMap);
		} catch (Exception e) {
			printMapLog("In setFieldDefaultValues , exception: " + e.toString());
		}
	}
	
	public static String getNexonDeviceId() {
		String id = "";
		
		if(isDisabled() == false) {
			// While disabled, the result stays "".
			id = SignalOptions.getInstance().getDeviceId();
		}
		
		return id;
	}
	
	public static void setNpsn(String npsn) {
		if(isDisabled()) return;
		
		printMapLog("setNpsn , npsn: " + npsn);
		
		if(StringUtil.isNull(npsn)) {
			printMapLog("setNpsn , [MAP] NPSN can not be nil. check parameter with MAP");
			return;
		}
		
		NxSignal.setNpsn(npsn);
	}
	
	public static String getJsonClientMetadata() {
		// Not gated by the flag, unlike the other calls.
		return NxSignal.toJson();
	}
	
	public static String base64JSONClientMetadata() {
		String result = "";
		
		if(isDisabled() == false) {
			String raw_data = getJsonClientMetadata();
			// A null or empty metadata string is encoded as "{}".
			result = StringUtil.stringToBase64String(StringUtil.isNull(raw_data) ? "{}" : raw_data);
		}
		
		return result;
	}

	/**
	 * Logs on every disabled check, so each gated call made while off leaves one log line.
	 */
	private static boolean isDisabled() {
		boolean disabled = (enable == false);
		
		if(disabled) {
			printMapLog("Not used map sdk");
		}
		
		return disabled;
	}

	private static void printMapLog(String message) {
		Logger.d(TAG, message);
	}
}
