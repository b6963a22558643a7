/*
 * Checks, requests and reports Android runtime permissions. Some methods call ActivityCompat and
 * ContextCompat directly. startPermissionActivity instead opens PermissionsActivity and keeps the
 * caller's callback in a static field, and onPermissionResult later reports the outcome to that
 * callback.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.sdk.AbstractCallback;

import com.brabevel.yysdk.activity.PermissionsActivity;

public class PermissionUtil {

  /**
   * Holds only the latest callback passed to startPermissionActivity. onPermissionResult uses it,
   * so it must be set before a result arrives.
   */
  public static AbstractCallback callback;

  /**
   * 判断是否拥有指定权限
   */
  public static boolean hasPermission(Activity context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * 判断是否需要展示权限说明
   */
  public static boolean shouldShowRationale(Activity context, String permission) {
    // Android returns false both before the first request and after the user has chosen never to
    // ask again.
    boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(context,
        permission);
    if (shouldRationale) {
      return true;
    }
    return false;
  }

  /**
   * 申请指定的权限
   */
  public static void requestPermission(Activity context, String permission, int requestId) {
    //第二个参数是需要申请的权限
    ActivityCompat.requestPermissions(context,
        new String[]{permission}, requestId);
  }

  /**
   * Activity原生权限请求
   */
  public static void startPermissionActivity(Activity context, String permission, String message, AbstractCallback callback) {
    // Saved statically because the started activity has no other reference to the caller's
    // callback.
    PermissionUtil.callback = callback;
    Intent intent = new Intent(context, PermissionsActivity.class);
    intent.putExtra("message", message);
    intent.putExtra("permission", permission);
    context.startActivity(intent);
  }

  /**
   * 权限请求结果：1为成功，0为失败
   */
  public static void onPermissionResult(int result) {
    // Any result other than 1 or 0 is ignored and no callback method runs.
    switch (result) {
      case 1:
        callback.onConfirm();
        break;
      case 0:
        callback.onFail();
        break;
    }
  }

  public interface PermissionCallback {

    void onGranted();

    void onDenied(String... permissions);

    void onRationale(String... permissions);
  }

  /**
   * 权限申请校验。
   */
  public static void checkPermission(Activity context, String permission, PermissionCallback callback) {
    // The checks run in a fixed order: granted, then rationale, then denied. A permission that is
    // not granted and needs no rationale goes to onDenied.
    if (hasPermission(context, permission)) {
      callback.onGranted();
    } else if (shouldShowRationale(context, permission)) {
      callback.onRationale(permission);
    } else {
      callback.onDenied(permission);
    }
  }

}
