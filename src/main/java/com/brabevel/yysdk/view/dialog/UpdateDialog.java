/*
 * Shows an update notice with its changelog and one button that downloads an APK, shows the
 * download progress, and installs the file. showUpdate shows the dialog, which creates the views,
 * then stores the download URL. A button press installs the file if it is already downloaded.
 * Otherwise it downloads when storage write permission is held, or asks for that permission
 * through PermissionUtil, downloading on consent and showing a toast on refusal. Download
 * callbacks are posted to the activity's UI thread because they change views.
 */
package com.brabevel.yysdk.view.dialog;

import app.login.LoginSdk;
import app.sdk.AbstractCallback;
import app.sdk.BaseDialog;
import app.core.sdk.util.DownloadManager;
import app.util.InstallUtils;
import app.util.PermissionUtil;
import app.util.ResourceUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysdk.view.customize.UpdateProgressTextView;

import java.io.File;

public class UpdateDialog extends BaseDialog {
    private UpdateProgressTextView updateButton;
    private TextView messageText;
    /**
     * Set by showUpdate; a press before showUpdate would download with no URL.
     */
    private String downloadUrl;
    /** The downloaded package; once it is here the button installs it. */
    private File apkFile;
    private Activity activity;
    /**
     * Passed to DownloadManager, while the activity is used for resources, toasts, permission
     * requests and installing.
     */
    private Context context;

    public UpdateDialog(Context context, Activity activity) {
        super(context, ResourceUtil.getResource(activity, "style", "common_dialog"));
        this.context = context;
        this.activity = activity;
    }

    private void initViews() {
        messageText = findViewById(ResourceUtil.getResource(activity, "id", "tv_msg"));
        updateButton = findViewById(ResourceUtil.getResource(activity, "id", "tv_update"));
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished download, every press installs the same file again instead of
                // downloading it again.
                if (apkFile != null) {
                    InstallUtils.install(activity, apkFile);
                    return;
                }
                if (PermissionUtil.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadApk();
                } else {
                    PermissionUtil.startPermissionActivity(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "", new AbstractCallback() {
                        @Override
                        public void onConfirm() {
                            downloadApk();
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(activity, "没有存储权限无法下载更新", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    private void downloadApk() {
        // Clicks are disabled during the download so repeated taps cannot start more downloads;
        // success and failure both turn them back on.
        updateButton.setClickable(false);
        DownloadManager.getInstance().download(context, downloadUrl, "", new DownloadManager.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButton.setClickable(true);
                        Toast.makeText(activity, "下载完成", Toast.LENGTH_SHORT).show();
                        // Fills the bar to full width even if the last reported progress was below
                        // 100.
                        updateButton.syncProgressRect();
                        updateButton.setText("安装");
                        // Stored before installing, so if installation is abandoned the next press
                        // installs this file.
                        apkFile = file;
                        InstallUtils.install(activity, file);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setProgress ignores values outside 0–100 and repeats of the current
                        // value.
                        updateButton.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButton.setClickable(true);
                        // Resets the label so the next press starts a new download.
                        updateButton.setText("立即更新");
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            setContentView(ResourceUtil.getResource(activity, "layout","dialog_update"));
        }else {
            setContentView(ResourceUtil.getResource(activity, "layout", "dialog_update"));
        }
        // The back key and outside touches cannot close this dialog.
        setCancelable(false);
        initViews();
    }

    /**
     * 显示更新说明并记录下载地址
     */
    public void showUpdate(String updateLog, String downloadUrl) {
        // show runs first, so onCreate has set messageText and updateButton before the lines below
        // use them.
        super.show();
        this.downloadUrl = downloadUrl;
        messageText.setText(updateLog);
        updateButton.setText("立即更新");
    }
}
