// STAND-IN for a listener of the livestream client SDK (see NXPLivestreamAndroid): an event of a stream the client subscribed.
package com.callalin.platform.inface.livestream.listener;

public interface NXPEventListener {
    void onEvent(String eventName, String body);
}
