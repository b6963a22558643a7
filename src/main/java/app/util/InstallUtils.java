/*
 * Installs a downloaded APK through the system package installer. install checks the
 * unknown-sources permission first. With it, the file goes straight to installApk. Without it, the
 * file is parked in ApkInstaller and the app's settings screen opens, so the install is left for
 * when the user returns.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import app.auth.onekey.ApkInstaller;

import java.io.File;

public class InstallUtils {

    /**
     * From Android 8.0 installing needs the install-unknown-apps permission; below it is implied.
     */
    public static boolean hasInstallPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls exists only from API 26, hence the version check. It also
            // returns true only when the manifest declares REQUEST_INSTALL_PACKAGES.
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Opens the system installer, handing it the file through the SDK's FileProvider (the
     * manifest's provider, authority: the package name + ".fileprovider").
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Installs now when permitted. Otherwise the file is parked in ApkInstaller and the permission
     * screen is opened; LoginSdk.onResume installs it when the user comes back.
     */
    public static void install(Activity activity, File file) {
        if (hasInstallPermission(activity)) {
            installApk(activity, file);
            return;
        }
        ApkInstaller.getInstance().setFile(file);
        // The package: URI opens the setting for this one app instead of the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
