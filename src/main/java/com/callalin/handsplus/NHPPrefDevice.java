/*
 * Singleton storing the server IP and port as strings in its own private preferences file, apart
 * from NHPPrefCtl's file. The file is opened on first access through NHPApplication.mInstance, so
 * the application must be created first; every setter commits immediately.
 */
package com.callalin.handsplus;

import android.content.Context;
import android.content.SharedPreferences;

public class NHPPrefDevice {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile NHPPrefDevice singleton = null;
    private SharedPreferences pref = null;
    private SharedPreferences.Editor editor = null;
    private final String IP = "hands_ip";
    private final String PORT = "hands_port";

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            synchronized (NHPPrefDevice.class) {
                editor = getPref().edit();
            }
        }
        return editor;
    }

    private SharedPreferences getPref() {
        if (pref == null) {
            synchronized (NHPPrefDevice.class) {
                pref = NHPApplication.mInstance.getSharedPreferences("MapleHandsPlus.NHP_PREF_DEVICE", Context.MODE_PRIVATE);
            }
        }
        return pref;
    }

    private NHPPrefDevice() {
    }

    // 싱글톤 처리를 위한 인스턴스 얻기
    public static NHPPrefDevice getInstance() {
        if (singleton == null) {
            synchronized (NHPPrefDevice.class) {
                if (singleton == null) {
                    singleton = new NHPPrefDevice();
                }
            }
        }
        return singleton;
    }

    // IP 얻기
    public String getIp() {
        return getPref().getString(IP, "");
    }

    // IP 저장
    public void setIp(String ip) {
        getEditor().putString(IP, ip).commit();
    }

    // Port 얻기
    public String getPort() {
        // The port is kept as text and reads as an empty string when unset, so callers must parse
        // it and handle that case.
        return getPref().getString(PORT, "");
    }

    // Port 저장
    public void setPort(String port) {
        getEditor().putString(PORT, port).commit();
    }
}
