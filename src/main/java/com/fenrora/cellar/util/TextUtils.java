/*
 * Null-safe emptiness tests: null and empty text or collections both count as empty.
 */
package com.fenrora.cellar.util;

import java.util.Collection;

/**
 * 判空工具
 */
public class TextUtils {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
