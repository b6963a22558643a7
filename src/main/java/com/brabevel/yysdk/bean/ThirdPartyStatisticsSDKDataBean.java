/*
 * Read-only holder of one string flag; no method here assigns it, so it stays null unless filled
 * from outside.
 */
package com.brabevel.yysdk.bean;

/**
 * Statistics config; report_result "1" turns reporting on.
 */
public class ThirdPartyStatisticsSDKDataBean {
    private String report_result;

    public String getReport_result() {
        return report_result;
    }
}
