// STAND-IN for the livestream client SDK's preferences (see NXPLivestreamAndroid): it has none to
// read here.
package com.callalin.platform.inface.livestream;

import android.content.Context;

public final class NXPUserPreference {

    private NXPUserPreference() {
    }

    public static void initialize(Context context) {
    }
}
