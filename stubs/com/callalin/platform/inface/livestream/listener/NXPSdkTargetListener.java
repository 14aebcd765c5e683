// STAND-IN for a listener of the livestream client SDK (see NXPLivestreamAndroid): an event of an SDK's stream.
package com.callalin.platform.inface.livestream.listener;

public interface NXPSdkTargetListener {
    void onEvent(String sdkName, String body);
}
