/*
 * Reads the application's manifest meta-data and derives a log switch from it. getMetaData never
 * returns null: a missing package entry or absent meta-data gives an empty Bundle. Logging is on
 * only when the openLog entry equals the expected string exactly.
 */
package app.meta;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    public static boolean isOpenLog(Activity context) {
        Bundle bundle = getMetaData(context);
        boolean isopen = false;
        if (bundle != null) {
            String openLogVal = bundle.getString("openLog");
            // Calling equals on the literal also handles a missing or non-string entry, which
            // getString returns as null.
            if ("OPEN_LOG_PASSWORD".equals(openLogVal)) {
                isopen = true;
            }
        }
        return isopen;
    }

    public static Bundle getMetaData(Context context) {
        Bundle bundle = null;
        try {
            // GET_META_DATA is needed for info.metaData to be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                bundle = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing;
        }
        if (bundle == null) {
            return new Bundle();
        }
        return bundle;
    }
}
