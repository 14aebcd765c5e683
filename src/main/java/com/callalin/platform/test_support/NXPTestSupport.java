/*
 * Singleton entry point for two test actions: clearing store transactions through
 * NXPStoreTestSupport, and deleting the locally saved credential for a context, which does nothing
 * when none loads.
 */
package com.callalin.platform.test_support;

import android.content.Context;

import kr.co.callalin.npaccount.auth.playnow.NXPLocalCredential;

public class NXPTestSupport {

    private static volatile NXPTestSupport instance = null;

    public static NXPTestSupport getInstance() {
        if (instance == null) {
            instance = new NXPTestSupport();
        }
        return instance;
    }


    public void forceConsume() {
        // A fresh NXPStoreTestSupport is created on each call.
        NXPStoreTestSupport nxpStoreTestSupport = new NXPStoreTestSupport();
        nxpStoreTestSupport.clearTransactions();
    }

    public void deleteLocalCredential(Context context) {

        NXPLocalCredential localCredential = NXPLocalCredential.load(context);
        if (localCredential != null) {
            localCredential.deleteLocalCredential();
        }

    }
}
