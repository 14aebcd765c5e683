/*
 * One shared manager owns the current session. getSession loads it lazily as JSON from private
 * preferences, or starts an empty session, and every save, token update and clear writes it back
 * before observers hear of it. Writes happen under the manager's lock, while observers are called
 * after the lock is released. They are kept in a copy-on-write list, so they may add or remove
 * themselves during a callback. A request credential is built from whatever session is current at
 * that moment.
 */
package com.callalin.core.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.callalin.core.android.NXPApplicationManager;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.request.NXPAuthRequestCredential;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signed-in user's session, in memory and in the SDK's preferences, so it survives a
 * restart; observers are told of each change. A session of type LoginTypeNotLogined (-1) means
 * nobody is signed in.
 */
public class NXToySessionManager {

    private static final String PREFERENCES_NAME = "NXToySession";
    private static final String KEY_SESSION = "session";

    /**
     * Created eagerly when the class loads; the session itself is loaded only on first use.
     */
    private static final NXToySessionManager INSTANCE = new NXToySessionManager();

    /**
     * Copy-on-write, so each notify loop walks a snapshot and never throws if an observer
     * unregisters during its callback.
     */
    private final List<NXPToySessionObserver> observers = new CopyOnWriteArrayList<>();
    private NXToySession session;

    public static NXToySessionManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        Context context = NXPApplicationManager.getInstance().getApplicationContext();
        // Without a context this gives null, and callers then skip reading and writing, so the
        // session lives in memory only.
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Never null: an empty session when nobody is signed in. */
    public synchronized NXToySession getSession() {
        // Only the first call reads preferences. Later calls return the cached object, so edits to
        // it are shared at once but reach storage only through a save.
        if (session == null) {
            SharedPreferences preferences = preferences();
            String json = preferences == null ? null : preferences.getString(KEY_SESSION, null);
            // If the key is missing, or fromObject gives null, the session stays null and is
            // replaced below by a new empty one.
            session = json == null ? null : NXJsonUtil.fromObject(json, NXToySession.class);
            if (session == null) {
                session = new NXToySession();
            }
        }
        return session;
    }

    /** The session whose account an automatic sign-in with OTP signs in again: the saved one. */
    public NXToySession getOtpUserSession() {
        return getSession();
    }

    /** The session of a signed-in user, or null. */
    public NXToySession getValidSession() {
        NXToySession current = getSession();
        // Both conditions must hold: a type other than -1 and a token that NXStringUtil.isNotNull
        // accepts. A typed session without a token counts as signed out.
        boolean signedIn = current.getType() != NXToyLoginType.LoginTypeNotLogined.getValue()
                && NXStringUtil.isNotNull(current.getNptoken());
        return signedIn ? current : null;
    }

    public NXPAuthRequestCredential getAuthRequestCredential() {
        NXToySession current = getSession();
        // The guid comes from the session's user id; with nobody signed in, the fields are those
        // of the empty session.
        return new NXPAuthRequestCredential(current.getUserId(), current.getNptoken(), current.getNpsn());
    }

    /** Stores a newly signed-in session and tells the observers. */
    public void saveSession(NXToySession newSession) {
        // The lock covers only the swap and the write, so observers run unlocked and may call back
        // into the manager.
        synchronized (this) {
            session = newSession;
            persist();
        }
        for (NXPToySessionObserver observer : observers) {
            // Every observer hears onChange, even when the saved session is the current object.
            observer.onChange(newSession);
        }
    }

    /** Stores the current session after its fields were changed, and tells the observers. */
    public void saveSession() {
        // Saves the same object again, so field edits made through getSession are persisted and
        // announced as a change.
        saveSession(getSession());
    }

    /** Renews the token of the current session. */
    public void updateToken(String npToken) {
        NXToySession current;
        synchronized (this) {
            current = getSession();
            // Changes the shared session in place, so every holder of that object sees the new
            // token.
            current.setNPToken(npToken);
            persist();
        }
        for (NXPToySessionObserver observer : observers) {
            observer.onUpdate(current);
        }
    }

    /** Forgets the signed-in user. */
    public void clearSession() {
        synchronized (this) {
            // A fresh session rather than null, so getSession never reloads the old JSON and still
            // returns non-null.
            session = new NXToySession();
            persist();
        }
        for (NXPToySessionObserver observer : observers) {
            // null tells observers that nobody is signed in.
            observer.onChange(null);
        }
    }

    private void persist() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply() writes asynchronously: the value is in memory at once and reaches disk
            // shortly after.
            preferences.edit().putString(KEY_SESSION, NXJsonUtil.toJsonString(session)).apply();
        }
    }

    public void addToySessionObserver(NXPToySessionObserver observer) {
        // Duplicate registrations are ignored, so an observer is told at most once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeToySessionObserver(NXPToySessionObserver observer) {
        // Removing an observer that was never added does nothing.
        observers.remove(observer);
    }
}
