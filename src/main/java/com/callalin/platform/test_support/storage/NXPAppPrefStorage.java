/*
 * Keeps named test application configs in a private SharedPreferences file. In memory it holds a
 * map from key to JSON text and the key of the most recently set config. load must run first: it
 * opens the preference file and rebuilds the map and the last key, and until then pref and
 * applicationConfigMap are null. Each set or remove updates memory, then savePref writes the whole
 * map and the last key back together. Reads come only from memory.
 */
package com.callalin.platform.test_support.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.test_support.model.NXPTestApplicationConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NXPAppPrefStorage implements NXPApplicationStorage {
    private static final String TEST_HELPER_PREF_NAME = "nxp_test_application_config_pref";
    private static final String TEST_APP_CONFIG_MAP_KEY = "nxp_test_application_config_map_key";
    private static final String TEST_LAST_APP_CONFIG_KEY = "nxp_test_application_last_app_config_key";

    private static NXPAppPrefStorage instance;

    private SharedPreferences pref;
    private Map<String, String> applicationConfigMap;
    private String lastAppConfigKey;

    public static NXPAppPrefStorage getInstance() {
        if (instance == null) {
            synchronized (NXPAppPrefStorage.class) {
                // Checked again under the lock so that two threads which both saw null do not each
                // build an instance.
                if (instance == null) {
                    instance = new NXPAppPrefStorage();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(@NonNull Context context) {
        pref = context.getSharedPreferences(TEST_HELPER_PREF_NAME, Context.MODE_PRIVATE);
        String jsonString = pref.getString(TEST_APP_CONFIG_MAP_KEY, null);
        // With no saved map yet, as on first run, the storage starts from an empty map.
        if (jsonString == null) {
            applicationConfigMap = new HashMap<>();
        } else {
            // The TypeToken carries the full HashMap<String, String> type, so the stored JSON
            // object is read back with string values per key.
            Type type = new TypeToken<HashMap<String, String>>(){}.getType();
            applicationConfigMap = (Map<String, String>) NXJsonUtil.fromObject(jsonString, type);
        }

        lastAppConfigKey = pref.getString(TEST_LAST_APP_CONFIG_KEY, null);
    }


    private NXPAppPrefStorage() {
    }

    @Override
    public void setApplicationConfig(@NonNull String applicationConfigKey, @NonNull NXPTestApplicationConfig applicationConfig) {
        // Stores the config's toString() output, which getApplicationConfig later parses as JSON
        // into NXPTestApplicationConfig, so the two must match. Setting a config also makes its
        // key the last one.
        applicationConfigMap.put(applicationConfigKey, applicationConfig.toString());
        lastAppConfigKey = applicationConfigKey;
        savePref();
    }

    @Override
    public void removeApplicationConfig(@NonNull String applicationConfigKey) {
        // "default" is refused in any letter case, so that entry cannot be removed here.
        if (applicationConfigKey == null || "default".equalsIgnoreCase(applicationConfigKey)) {
            throw new IllegalArgumentException("key 값으로 null 이나 'default' 를 사용 할 수 없음");
        }
        // The key stays in the map with a null value, so getKeySetIterator still yields it and
        // getApplicationConfig returns null for it.
        applicationConfigMap.put(applicationConfigKey, null);
        // Example: set "a", set "b", then remove "b" leaves the last key null, not "a".
        if (applicationConfigKey.equals(lastAppConfigKey)) {
            lastAppConfigKey = null;
        }
        savePref();
    }

    @Nullable
    @Override
    public String getLastApplicationConfigKey() {
        return lastAppConfigKey;
    }

    @Nullable
    @Override
    public NXPTestApplicationConfig getLastApplicationConfig() {
        if (lastAppConfigKey == null) {
            return null;
        }
        return getApplicationConfig(lastAppConfigKey);
    }

    @Nullable
    @Override
    public NXPTestApplicationConfig getApplicationConfig(@NonNull String applicationConfigKey) {
        String json = applicationConfigMap.get(applicationConfigKey);
        if (NXStringUtil.isNull(json)) {
            return null;
        }
        return NXJsonUtil.fromObject(json, NXPTestApplicationConfig.class);
    }

    @NonNull
    @Override
    public Iterator<String> getKeySetIterator() {
        // The iterator walks the live in-memory key set, including removed keys that hold null
        // values.
        return applicationConfigMap.keySet().iterator();
    }

    private void savePref() {
        // Writes the map and the last key in one edit. apply() updates the preferences in memory
        // at once and writes to disk in the background. A null last key makes putString drop that
        // entry, so load reads null back.
        pref.edit()
                .putString(TEST_APP_CONFIG_MAP_KEY, NXJsonUtil.toJsonString(applicationConfigMap))
                .putString(TEST_LAST_APP_CONFIG_KEY, lastAppConfigKey)
                .apply();
    }
}
