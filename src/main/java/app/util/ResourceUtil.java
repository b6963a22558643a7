/*
 * Resolves resource ids by name in the calling context's own package, so no generated R constants
 * are needed.
 */
package app.util;

import android.content.Context;

/**
 * Looks up resource ids by type and name in the context's package. The four names are aliases;
 * getIdentifier does the lookup. An unknown resource gives 0.
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String type, String name) {
        // Note the argument order: Resources.getIdentifier takes the name first, while these
        // helpers take the type first, as in ("layout", "dialog_login").
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResource(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }
}
