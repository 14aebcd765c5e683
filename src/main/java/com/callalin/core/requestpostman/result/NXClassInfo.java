/*
 * Gives result models a JSON toString through NXJsonUtil, so logging one shows its fields.
 */
package com.callalin.core.requestpostman.result;

import androidx.annotation.NonNull;

import com.callalin.core.util.NXJsonUtil;

/** Base of the result models: prints itself as JSON. */
public class NXClassInfo {

    @NonNull
    @Override
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }
}
