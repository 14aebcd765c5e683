/*
 * An empty abstract class with no members, so it holds no state or behavior.
 */
package com.callalin.ngsx.capture;

public abstract /* synthetic */ class NgsXCapture$$ExternalSyntheticApiModelOutline0 {
}
