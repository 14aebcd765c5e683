/*
 * Writes store settings to a private shared preferences file. With no application context the
 * write is skipped without error, and apply commits it to disk in the background.
 */
package com.callalin.core_ktx.store

import android.content.Context
import com.callalin.core.android.NXPApplicationManager

/** The store's settings kept on the device. */
object NXPStorePreference {
    private const val NAME = "com.callalin.core_ktx.store.preference"

    /** The license key that ONE store's vendor checks its receipts with, as the stamp server gives it. */
    fun setLicenseKeyForOneStore(licenseKey: String) {
        NXPApplicationManager.getInstance().applicationContext
            ?.getSharedPreferences(NAME, Context.MODE_PRIVATE)
            ?.edit()?.putString("license_key_one_store", licenseKey)?.apply()
    }
}
