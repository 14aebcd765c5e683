/*
 * Tests a collection for null and emptiness in one call; null counts as empty.
 */
package com.callalin.datasdk.util;

import java.util.Collection;

public final class NPAEmptyUtil {
    private NPAEmptyUtil() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
