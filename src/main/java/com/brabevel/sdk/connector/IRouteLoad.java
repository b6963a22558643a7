/*
 * Entry point of a plug-in router, called by YYSDK.onAppAttachBaseContext after reflective
 * construction.
 */
package com.brabevel.sdk.connector;

import java.util.HashMap;

/**
 * A plug-in's router: puts its statistics instance into the map under its own name.
 */
public interface IRouteLoad {
    void onInitStatistics(HashMap<String, Object> routers);
}
