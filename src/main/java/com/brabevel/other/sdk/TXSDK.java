/*
 * Adapts the GDT action-tracking library to the MWStatistics interface. Unlike the Kuaishou
 * adapter, the library is started in onApplicationInit, which also sets isInit. init only stores
 * the ReportData sink and app name and sends the activation report. Event methods return early
 * unless onApplicationInit selected this adapter, and registration and payment are also sent to
 * server log endpoints.
 */
package com.brabevel.other.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.utils.LogUtil;

import java.util.HashMap;

public class TXSDK implements MWStatistics {

    private boolean isInit = false;
    private boolean isRun = false;
    private final String SERIAL_NUMBER = "2";

    private ReportData reportData;
    private String mAppName = "";

    @Override
    public void onApplicationInit(Application application, String... data) {
        // With a third entry, only "2" enables this adapter, and with two or fewer entries it is
        // always enabled. data[0] is the app id and data[1] the app name given to GDTAction.init.
        if (data.length > 2) {
            if (SERIAL_NUMBER.equals(data[2])) {
                isRun = true;
            }
        } else {
            isRun = true;
        }
        if (!isRun) {
            return;
        }
        Log.d("BRABEVEL_SDK", "gdt_ApplicationInit:appId=" + data[0] + ",appName=" + data[1]);
        isInit = true;
        GDTAction.init(application, data[0], data[1], "GDT");
    }

    @Override
    public void init(Application application, boolean isInitOnApplication, ReportData reportData, String... data) {
        // Unlike the Kuaishou adapter, isInitOnApplication is not checked here.
        if (!isRun) {
            return;
        }
        this.reportData = reportData;
        this.mAppName = data[1];
        HashMap<String, String> reportObj = new HashMap<>();
        reportObj.put("sdk", SERIAL_NUMBER);
        reportObj.put("platform_id", SERIAL_NUMBER);
        reportObj.put("app_name", mAppName);
        reportData.report("log/sdk-active-log", reportObj);
        LogUtil.d("gdt_init:appId=%s,appName=%s", data[0], data[1]);
    }

    @Override
    public void registered(String way) {
        if (!isInit) return;
        LogUtil.d("gdt_registered");
        ActionUtils.onRegister(way, true);
        HashMap<String, String> reportObj = new HashMap<>();
        reportObj.put("sdk", SERIAL_NUMBER);
        reportObj.put("platform_id", SERIAL_NUMBER);
        reportObj.put("app_name", mAppName);
        reportData.report("log/sdk-register-log", reportObj);
    }

    @Override
    public void pay(String goodsName, String goodsId, String way, boolean success, int price) {
        if (!isInit) return;
        LogUtil.d("gdt_pay");
        // The price is multiplied by 100 for GDT, so a price of 6 is sent as 600 while the server
        // report keeps the raw value "6". The quantity is fixed at 1.
        ActionUtils.onPurchase("道具", goodsName, goodsId, 1, way,
                "CNY", price * 100, success);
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

    }

    @Override
    public void levelLog(int level) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!isInit) return;
        LogUtil.d("gdt_onResume");
        // Logs a START_APP action on every resume, with no guard against repeats.
        GDTAction.logAction("START_APP");
    }

    @Override
    public void onPause(Activity activity) {
        // Pause only writes a debug log; nothing is sent to GDT.
        if (!isInit) return;
        LogUtil.d("gdt_onPause");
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
