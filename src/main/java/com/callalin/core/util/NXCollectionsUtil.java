/*
 * Turns a null list into an immutable empty one, so callers can iterate without a null check but
 * must not add to the result.
 */
package com.callalin.core.util;

import java.util.Collections;
import java.util.List;

public class NXCollectionsUtil {
    public static <T> List<T> getOrEmptyList(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }
}
