// STAND-IN for a part of the NGS-X game-security module (a device-side module, not in the first
// commit and not rebuilt): the module's own black-list state, which NgsX only creates and hands out.
package com.callalin.ngsx.blackvari;

public class BlackVari {
}
