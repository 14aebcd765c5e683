/*
 * Declares an empty abstract class with no members or behaviour.
 */
package com.callalin.handsplus

abstract class NXLandingManagerExternalSyntheticApiModelOutline0
