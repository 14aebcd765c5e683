package com.callalin.platform.test_support.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.platform.test_support.model.NXPTestApplicationConfig;

import java.util.Iterator;

/**
 * SharedPreference, file 등 ApplicationConfig 값을 저장하기 위한 별도의 경로를 사용하는 저장소는 이 인터페이스를 구현 하여 사용 한다.
 */
public interface NXPApplicationStorage {

    /**
     * Reads the stored configs into memory. In NXPAppPrefStorage this must be called once with a
     * Context before any other method, because the preferences and the map are only created here.
     */
    void load(@NonNull Context context);

    /**
     * ApplicationConfig를 저장한다.
     * @param applicationConfigKey saved key
     * @param applicationConfig    saved object
     */
    void setApplicationConfig(@NonNull String applicationConfigKey, @NonNull NXPTestApplicationConfig applicationConfig);

    /**
     * 저장된 ApplicationConfig를 삭제한다.
     * @param applicationConfigKey saved key
     */
    void removeApplicationConfig(@NonNull String applicationConfigKey);

    /**
     * 가장 마지막에 저장된 application config key 값을 가져온다.
     * @return saved key
     */
    @Nullable
    String getLastApplicationConfigKey();

    /**
     * 가장 마지막에 저장된 application config 를 가져온다.
     * @return saved object
     */
    @Nullable
    NXPTestApplicationConfig getLastApplicationConfig();

    /**
     * key 값에 해당하는 config 를 가져온다.
     * @param applicationConfigKey saved key
     * @return saved object
     */
    @Nullable
    NXPTestApplicationConfig getApplicationConfig(@NonNull String applicationConfigKey);

    /**
     * 저장소의 application config key 들에 대한 반복자를 가져온다.
     * @return key 리스트 iterator
     */
    @NonNull
    Iterator<String> getKeySetIterator();
}
