/*
 * Finds an attribute by comparing names one by one and returns the first match as an Integer.
 */
package app.sdk.core.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Reads a view attribute by its plain (un-namespaced) name.
 */
public class AttributeUtil {

    /**
     * For Integer: a resource reference gives its id, anything else the integer value. Only
     * Integer is supported; other types, a null attrs or an absent attribute give the default.
     */
    public static <T> T getValue(Context context, AttributeSet attrs, String name, Class<T> type, T defaultValue) {
        if (attrs == null || type != Integer.class) {
            return defaultValue;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                // A resource reference such as @dimen/x yields its id, and a plain value such as 5
                // yields 5. defaultValue is unboxed here, so it must be non-null whenever a plain
                // value is found.
                int value = resId != 0 ? resId : attrs.getAttributeIntValue(i, (Integer) defaultValue);
                return type.cast(value);
            }
        }
        return defaultValue;
    }
}
