/*
 * NXToySessionManager calls these after it has stored the change and outside its lock, so an
 * observer may read the session again.
 */
package com.callalin.core.session;

/** Told when the signed-in user changes (null on sign-out) and when its token is renewed. */
public interface NXPToySessionObserver {
    void onChange(NXToySession session);

    void onUpdate(NXToySession session);
}
