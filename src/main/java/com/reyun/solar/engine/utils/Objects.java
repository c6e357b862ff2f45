/*
 * Null and emptiness checks used across the SDK.
 */
package com.reyun.solar.engine.utils;

import android.text.TextUtils;

public class Objects {

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
