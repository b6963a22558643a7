/*
 * Registers a new GDT statistics adapter in the shared statistics map under the key "TXSDK".
 */
package com.brabevel.sdk.routers;

import com.brabevel.other.sdk.TXSDK;
import com.brabevel.sdk.connector.IRouteLoad;

import java.util.HashMap;

public class TXSDKRouters implements IRouteLoad {
    @Override
    public void onInitStatistics(HashMap<String, Object> statisticsMap) {
        statisticsMap.put("TXSDK", new TXSDK());
    }
}
