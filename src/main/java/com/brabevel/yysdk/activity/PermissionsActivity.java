/*
 * Asks for one runtime permission, named by the "permission" extra, and passes the result to
 * PermissionUtil: 1 if granted, 0 if not, then finishes. onCreate reads the extra. onStart sends
 * the request with code 100101, and the result callback acts only on that code.
 */
package com.brabevel.yysdk.activity;

import app.util.PermissionUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class PermissionsActivity extends Activity {
public String permission;
public Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        intent.getStringExtra("message");
    }

    @Override
    public void onStart() {
        super.onStart();
        ActivityCompat.requestPermissions(this,new String[]{permission},100101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 100101){
            // An empty result array, as when the request is interrupted, counts as denied and
            // reports 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.onPermissionResult(1);
            } else {
                PermissionUtil.onPermissionResult(0);
            }
            activity.finish();
        }
    }
}
