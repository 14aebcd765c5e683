/*
 * Public static entry point of the signal SDK. start applies logging options, then sets up
 * activity monitoring, file storage, configuration, the core, the session and finally the
 * exception adapter, throwing before core or session are touched if options, activity or
 * configuration are unusable. The other static methods forward to the core or session singletons
 * that start initialises, and the class is also a broadcast receiver that hands every received
 * intent to the core.
 */
package com.lanlevel.nxsignal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlevel.nxsignal.config.ConfigManager;
import com.lanlevel.nxsignal.log.ExceptionAdapter;
import com.lanlevel.nxsignal.log.SignalLogger;
import com.lanlevel.nxsignal.model.SignalSession;
import com.lanlevel.nxsignal.storage.ActivityMonitor;
import com.lanlevel.nxsignal.storage.FileStorage;
import com.lanlevel.nxsignal.util.StringUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NxSignal extends BroadcastReceiver
{
    // --------------------------------------------- Interface Methods

    public static void start(Activity mainActivity, String apiKey, SignalOptions options)
    {
        // Miscellaneous Constants
        final String TAG = "NxSignal";

        // Apply the logging settings from the options
        if (options == null)
        {
            // This check runs before the logger settings are applied, so this one error is logged
            // under whatever logging state was already in place.
            SignalLogger.error(TAG, "[start] Signal Options parameter cannot be null!");
            throw new IllegalArgumentException("Signal Options parameter cannot be null!");
        }
        SignalLogger.setLogLevel(options.getLogLevel());
        SignalLogger.setLoggingEnabled(options.isLoggingEnabled());
        SignalLogger.setVerboseLogging(options.isVerboseLogging());

        // Throw exception if activity is null
        if (mainActivity == null)
        {
            // The activity is checked after logging is configured, so this error follows the
            // caller's logging options.
            SignalLogger.error(TAG, "[start] Activity mainActivity can not be null!");
            throw new NullPointerException("Activity mainActivity can not be null!");
        }

        // Initialize all internal modules
        ActivityMonitor.getInstance().init(mainActivity);
        FileStorage.getInstance().init(mainActivity);

        // Initialize Configuration Manager from the options
        ConfigManager.getInstance().init(options);

        // Throw exception if Configuration Manager failed to initialize
        if (ConfigManager.getInstance().isReady() == false)
        {
            // Failing here throws after monitor, storage and configuration are initialised but
            // before core, session or exception adapter are set up.
            SignalLogger.error(TAG, "[start] Configuration Manager is not ready, configuration was not loaded! This usually means that a valid gameId was not found neither in the config nor in the options.");
            throw new IllegalArgumentException("Configuration Manager is not ready, configuration was not loaded! This usually means that a valid gameId was not found neither in the config nor in the options.");
        }

        // If apiKey is null, create default one based on the gameId, which will be either the one found in the config or the one found in the options
        if (apiKey == null)
        {
            // Configuration is known to be ready at this point, so the gameId comes from the
            // loaded endpoints, whether it was set in the config or the options.
            String gameId = ConfigManager.getInstance().getConfig().getEndpoints().getGameId();
            if (StringUtil2.isNullOrEmpty(gameId))
            {
                SignalLogger.error(TAG, "[start] API Key is null and a default one could not be generated (gameId in option and config is null or empty)!");
                throw new IllegalArgumentException("API Key is null and a default one could not be generated (gameId in option and config is null or empty)!");
            }
            // The default key is the lower-cased digest of "toy." followed by the gameId; an empty
            // or null gameId is rejected above because no key can be built from it.
            apiKey = StringUtil2.digest("toy." + gameId).toLowerCase();
        }

        // Initialize Core
        SignalCore.getInstance().init(mainActivity, apiKey, options);

        // Initialize session
        SignalSession.getInstance().init(mainActivity, apiKey, options);

        // Finish initializing Exception Adapter
        ExceptionAdapter.getInstance().init(SignalCore.getInstance().getContext(), ConfigManager.getInstance().getConfig().getEndpoints());
    }

    /**
     * A null argument raises NullPointerException here, while start reports null options with
     * IllegalArgumentException.
     */
    public static void setOptions(SignalOptions options)
    {
        if (options == null)
        {
            SignalLogger.error("NxSignal", "[setOptions] NxSignalOptions option can not be null!!!");
            throw new NullPointerException("NxSignalOptions option can not be null!!!");
        }

        SignalCore.getInstance().setOptions(options);
    }

    public static void setParams(Map<String, Object> params)
    {
        SignalCore.getInstance().setParams(params);
    }

    public static Map<String, Object> getParams()
    {
        return SignalCore.getInstance().getParams();
    }

    /**
     * A non-null npsn is stored on the core and then reported as an "sdk_login_f" custom event
     * with empty parameters; null is only logged and changes nothing.
     */
    public static void setNpsn(String npsn)
    {
        if(npsn != null)
        {
            SignalCore.getInstance().setNpsn(npsn);

            reportCustomEvent("sdk_login_f", new HashMap<String, Object>(), null);
        }
        else
        {
            SignalLogger.info("NxSignal", "[setNPSN] Tryed to set null npsn");
        }
    }

    public static Map<String, Object> getSessionInfo()
    {
        // The session parameters are copied first so the removals below do not alter the session's
        // own map; the listed identifying keys are stripped and session_id is added.
        Map<String, Object> info = new HashMap<String, Object>(SignalSession.getInstance().getParameters());
        info.remove("signature");
        info.remove("nexon_device_id");
        info.remove("toy_service_id");
        info.remove("npsn");
        info.remove("env");

        info.put("session_id", SignalSession.getInstance().getSessionId());
        return info;
    }

    public static String toJson()
    {
        // Serialises the same filtered map that getSessionInfo returns.
        return new JSONObject(getSessionInfo()).toString();
    }

    public static void reportCustomEvent(String eventType, Map<String, Object> eventParameters, Map<String, Object> customEventParameters)
    {
        // Null or empty event types are dropped with a warning before reaching the core.
        if(eventType == null || eventType.isEmpty())
        {
            SignalLogger.warning("NxSignal", "[reportCustomEvent] Event type is null or an empty string. Dropping custom event.");
            return;
        }
        SignalCore.getInstance().reportCustomEvent(eventType, eventParameters, customEventParameters);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        SignalCore.onBroadcastReceived(context, intent);
    }
}
