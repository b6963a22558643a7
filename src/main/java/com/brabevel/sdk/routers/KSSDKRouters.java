/*
 * Registers a new Kuaishou statistics adapter in the shared statistics map under the key "KSSDK".
 */
package com.brabevel.sdk.routers;

import com.brabevel.other.sdk.KSSDK;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class KSSDKRouters implements IRouteLoad {

    @Override
    public void onInitStatistics(HashMap<String, Object> statisticsMap) {
        statisticsMap.put("KSSDK", new KSSDK());
    }
}
