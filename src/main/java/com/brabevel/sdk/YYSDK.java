/*
 * Singleton that loads statistics plug-ins by reflection and passes each call on to them.
 * onAppAttachBaseContext creates each router named in ROUTERS and lets it register its plug-in in
 * statisticsMap. onApplicationInit and init then call every MWStatistics found in the map. The
 * routers must load first, because plugins() only sees what the map holds at the moment it is
 * called.
 */
package com.brabevel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brabevel.sdk.base.MWStatistics;
import com.brabevel.sdk.base.ReportData;
import com.brabevel.sdk.connector.IRouteLoad;
import com.brabevel.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Host of the statistics plug-ins. The routers are looked up by name, so a build without a plug-in
 * still runs.
 */
public class YYSDK {
    private static final YYSDK instance = new YYSDK();
    /**
     * Routers are tried in array order. newInstance needs a public no-argument constructor.
     */
    private static final String[] ROUTERS = {
            "com.brabevel.sdk.routers.KSSDKRouters",
            "com.brabevel.sdk.routers.TXSDKRouters"
    };
    /**
     * A router that puts an existing key replaces the earlier plug-in. Because this is a HashMap,
     * plug-ins are called in no fixed order.
     */
    private final HashMap<String, Object> statisticsMap = new HashMap<>();

    public static YYSDK getInstance() {
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        for (String router : ROUTERS) {
            try {
                ((IRouteLoad) Class.forName(router).newInstance()).onInitStatistics(statisticsMap);
            } catch (Exception | LinkageError e) {
                // A missing router or plug-in library is skipped.
                LogUtil.d("skip router %s: %s", router, e);
            }
        }
    }

    public void onApplicationInit(Application application, String... data) {
        for (MWStatistics statistics : plugins()) {
            statistics.onApplicationInit(application, data);
        }
    }

    public void init(Activity activity, boolean isInitOnApplication, ReportData reportData, String... data) {
        for (MWStatistics statistics : plugins()) {
            // Plug-ins receive the Application, not the Activity.
            statistics.init(activity.getApplication(), isInitOnApplication, reportData, data);
        }
    }

    /**
     * The loaded plug-ins; map values that are not MWStatistics are left out.
     */
    public List<MWStatistics> plugins() {
        // A new list is built on every call, so a list already returned does not see later changes
        // to the map.
        List<MWStatistics> plugins = new ArrayList<>();
        for (Object value : statisticsMap.values()) {
            if (value instanceof MWStatistics) {
                plugins.add((MWStatistics) value);
            }
        }
        return plugins;
    }
}
