// STAND-IN for a part of the NGS-X game-security module (a device-side module, not in the first
// commit and not rebuilt): the bridge through which the module asks for a capture of the game's
// screen. The stand-in module keeps no screen surface, so a capture finds nothing to copy: it
// answers -1, the status NgsXCapture gives when no copy came back.
package com.callalin.ngsx.capture;

public class CaptureInterface {

    public static final int NO_CAPTURE = -1;

    public int Capture() {
        return NO_CAPTURE;
    }
}
