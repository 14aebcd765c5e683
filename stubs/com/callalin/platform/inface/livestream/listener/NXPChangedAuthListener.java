// STAND-IN for a listener of the livestream client SDK (see NXPLivestreamAndroid): the service's answer to the auth token attached.
package com.callalin.platform.inface.livestream.listener;

public interface NXPChangedAuthListener {
    void onChanged(int result);
}
