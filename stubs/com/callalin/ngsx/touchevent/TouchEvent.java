// STAND-IN for a part of the NGS-X game-security module (a device-side module, not in the first
// commit and not rebuilt): the window callback that NgsX.Init puts in front of the activity's own,
// through which the module watches touches. The stand-in watches none: it hands every window event
// on to the callback it wraps, so the activity behaves as before.
package com.callalin.ngsx.touchevent;

import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public class TouchEvent extends WindowCallbackWrapper {

    public TouchEvent(Window.Callback wrapped) {
        super(wrapped);
    }
}
