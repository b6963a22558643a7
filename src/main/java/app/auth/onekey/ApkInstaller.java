/*
 * Keeps at most one pending APK file and installs it on request, after which the file is
 * forgotten. setFile records the file, takeFile hands it out once, and installApk takes it and
 * then installs it. On Android O and later it installs only when InstallUtils reports the install
 * permission; otherwise it shows a toast, and the file is still dropped.
 */
package app.auth.onekey;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import app.util.InstallUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApkInstaller {
    public static volatile ApkInstaller instance;
    public Map<String, File> files = new HashMap<>();

    public static ApkInstaller getInstance(){
        if (instance == null){
            synchronized (ApkInstaller.class){
                if (instance == null){
                    instance = new ApkInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the single stored file and empties the map, so a second call returns null until
     * setFile runs again.
     */
    public File takeFile(){
        if (files.size() > 0){
            for (String key : files.keySet()){
                File file = files.get(key);
                files.clear();
                return file;
            }
        }
        return null;
    }

    public void setFile(File file) {
        this.files.clear();
        this.files.put(file.getAbsolutePath(), file);
    }

    public void installApk(Activity activity){
        File file = takeFile();
        if (file != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (InstallUtils.hasInstallPermission(activity)) {
                    InstallUtils.installApk(activity, file);
                } else {
                    //不能安装apk
                    Toast.makeText(activity, "未获取安装权限，本次安装取消", Toast.LENGTH_SHORT).show();
                }
            } else {
                //安装apk
                InstallUtils.installApk(activity, file);
            }
        }
    }
}
