/*
 * Singleton facade for the game's events and Activity lifecycle. Each method asks YYSDK for the
 * current plug-ins and calls the same method on each one in turn. With no plug-in loaded nothing
 * happens. An exception from one plug-in stops the loop and reaches the caller, so the plug-ins
 * after it are skipped.
 */
package com.brabevel.sdk.plugins;

import android.app.Activity;

import com.brabevel.sdk.YYSDK;
import com.brabevel.sdk.base.MWStatistics;

/**
 * Passes each game event to every statistics plug-in loaded by YYSDK.
 */
public class YYStatistics {
    private static final YYStatistics instance = new YYStatistics();

    public static YYStatistics getInstance() {
        return instance;
    }

    public void creatingRole(String roleName) {
        // plugins() builds a fresh list on each call, so a plug-in loaded later is reached by the
        // next event.
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.creatingRole(roleName);
        }
    }

    public void levelLog(int level) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.levelLog(level);
        }
    }

    public void onResume(Activity activity) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.onPause(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.onDestroy(activity);
        }
    }

    public void registered(String way) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.registered(way);
        }
    }

    /**
     * Every argument goes unchanged to each plug-in, and failed payments are passed on too, with
     * success false.
     */
    public void pay(String goodsName, String goodsId, String way, boolean success, int price) {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.pay(goodsName, goodsId, way, success, price);
        }
    }

    public void exitGame() {
        for (MWStatistics statistics : YYSDK.getInstance().plugins()) {
            statistics.exitGame();
        }
    }
}
