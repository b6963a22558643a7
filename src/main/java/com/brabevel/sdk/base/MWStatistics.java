/*
 * Contract for a statistics plug-in: two init hooks, game events (registration, payment, role
 * creation, level), Activity lifecycle hooks and game exit. isSupportMethod answers by method
 * name. YYSDK and YYStatistics call every method without consulting it.
 */
package com.brabevel.sdk.base;

import android.app.Activity;
import android.app.Application;

/**
 * A statistics plug-in. YYSDK and YYStatistics hand every call to each loaded plug-in.
 */
public interface MWStatistics {
    void onApplicationInit(Application application, String... data);

    void init(Application application, boolean isInitOnApplication, ReportData reportData, String... data);

    void registered(String way);

    void pay(String goodsName, String goodsId, String way, boolean success, int price);

    void creatingRole(String roleName);

    void levelLog(int level);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void exitGame();

    boolean isSupportMethod(String methodName);
}
