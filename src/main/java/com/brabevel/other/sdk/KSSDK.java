/*
 * Adapts the Kuaishou TurboAgent statistics library to the MWStatistics interface.
 * onApplicationInit decides whether this adapter is active, and init then starts TurboAgent and
 * keeps the ReportData sink. Every later event method returns early until init has succeeded.
 * Handled events go to TurboAgent, and activation, registration and payment also go to a server
 * log endpoint tagged with this adapter's serial number.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.utils.LogUtil;

import java.util.HashMap;

public class KSSDK implements MWStatistics {

    private boolean isInit = false;
    private boolean isOnResume = false;
    private boolean isRun = false;
    /**
     * Identifies this adapter in reports, and selects it in onApplicationInit when a third data
     * entry is given.
     */
    private final String SERIAL_NUMBER = "4";
    private ReportData reportData;
    private String mAppName = "";

    @Override
    public void onApplicationInit(Application application, String... data) {
        // With a third entry, only the value "4" enables the adapter, so {appId, appName, "2"}
        // leaves isRun false. With two or fewer entries it is always enabled.
        if (data.length > 2) {
            if (SERIAL_NUMBER.equals(data[2])) {
                isRun = true;
            }
        } else {
            isRun = true;
        }
    }

    @Override
    public void init(Application application, boolean isInitOnApplication, ReportData reportData, String... data) {
        // Both the application-time flag and the selection from onApplicationInit are required.
        // data[0] is the app id and data[1] the app name.
        if (!isInitOnApplication || !isRun) {
            return;
        }
        LogUtil.d("ks_init:appId=%s,appName=%s", data[0], data[1]);
        isInit = true;

        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(application.getApplicationContext())
                .setAppId(data[0])
                .setAppName(data[1])
                .setAppChannel("快手")
                .build();
        TurboAgent.init(turboConfig);
        this.reportData = reportData;
        this.mAppName = data[1];
        HashMap<String, String> reportObj = new HashMap<>();
        reportObj.put("sdk", SERIAL_NUMBER);
        reportObj.put("platform_id", SERIAL_NUMBER);
        reportObj.put("app_name", mAppName);
        reportData.report("log/sdk-active-log", reportObj);
    }

    @Override
    public void registered(String way) {
        if (!isInit) return;
        LogUtil.d("ks_registered");
        TurboAgent.onRegister();
        HashMap<String, String> reportObj = new HashMap<>();
        reportObj.put("sdk", SERIAL_NUMBER);
        reportObj.put("platform_id", SERIAL_NUMBER);
        reportObj.put("app_name", mAppName);
        reportData.report("log/sdk-register-log", reportObj);
    }

    @Override
    public void pay(String goodsName, String goodsId, String way, boolean success, int price) {
        if (!isInit) return;
        LogUtil.d("ks_pay");
        // TurboAgent only sees successful payments, while the server report below records both
        // outcomes through the status field.
        if (success) {
            TurboAgent.onPay(price);
        }
        HashMap<String, String> reportObj = new HashMap<>();
        reportObj.put("sdk", SERIAL_NUMBER);
        reportObj.put("platform_id", SERIAL_NUMBER);
        reportObj.put("app_name", mAppName);
        reportObj.put("amount", String.valueOf(price));
        reportObj.put("status", success ? "1" : "0");
        reportData.report("log/sdk-pay-log", reportObj);
    }

    @Override
    public void creatingRole(String roleName) {
        if (!isInit) return;
        LogUtil.d("ks_creatingRole");
        TurboAgent.onGameCreateRole(roleName);
    }

    @Override
    public void levelLog(int level) {
        if (!isInit) return;
        LogUtil.d("ks_levelLog");
        // Levels of zero or below are not forwarded.
        if (level > 0) {
            TurboAgent.onGameUpgradeRole(level);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (!isInit) return;
        // isOnResume makes resume and pause alternate: a second onResume without an onPause in
        // between is ignored, and so is an onPause without a prior resume.
        if (isOnResume) return;
        LogUtil.d("ks_onResume");
        isOnResume = true;
        TurboAgent.onPageResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!isInit) return;
        if (!isOnResume) return;
        LogUtil.d("ks_onPause");
        isOnResume = false;
        TurboAgent.onPagePause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
