/*
 * Holds three ad identifiers and turns them into JSON with Gson. The keys match the field names as
 * written, and by default Gson leaves out null fields.
 */
package com.brabevel.yysdk.bean;

import com.google.gson.Gson;

public class AdExtraParams {
    private String adOrderId;
    private String ad_user_id;
    private String ad_unit_id;

    public AdExtraParams(String adOrderId, String ad_user_id, String ad_unit_id) {
        this.adOrderId = adOrderId;
        this.ad_user_id = ad_user_id;
        this.ad_unit_id = ad_unit_id;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
