package com.lanlevel.nxsignal.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlevel.nxsignal.model.SignalEvent;

/**
 * NxAdapter is an abstract class that works as the super class of NxAdapterSignal which can be used to extend
 * the functionality of the Signal SDK.
 */

public abstract class NxAdapter extends BroadcastReceiver {
    /**
     * Subclasses assign this in their constructor. NxAdapterSignal also uses it as the key to look
     * up its policy.
     */
    protected String name = "";

    public String getName() {
        return name;
    }

    public abstract void start();
    public abstract boolean isReady();
    public abstract void enqueue(final SignalEvent event);

    /**
     * By default broadcasts are ignored. Subclasses override this to react to them.
     */
    @Override
    public void onReceive(final Context context, final Intent intent){
    }
}
