/*
 * Holds values for an account, an order, updates, ads and login options, each in a private field.
 * Every getter and setter returns or stores the value as it is, with no checks. Unset fields keep
 * Java defaults, null for references and 0 for ints, except four int options that start at 1. The
 * two-argument constructor fills only code and message, and toString prints every field.
 */
package com.brabevel.yysdk.bean;

import java.util.ArrayList;

public class UserDataBean {
    private String uid;
    private String name;
    private String mobile;
    /**
     * These ints have no range check, so any value a setter receives is kept; unset they read 0.
     */
    private int is_idcard;
    private int force;
    private int is_adult;

    /**
     * The tokens and password are held as plain strings, and toString prints them in full.
     */
    private String oauth_token;
    private String access_token;
    private String password;

    /**
     * Null until setPay_type runs; the getter hands back this same list, so a caller's add or
     * clear changes the bean.
     */
    private ArrayList<IconDataBean> pay_type;
    private String order_id;
    private String cp_order_id;
    private String goods_id;
    private String goods_name;
    private String cp_uid;
    private String url;
    /**
     * Both amounts stay strings and are never parsed here, so "6.00" stays exactly "6.00".
     */
    private String amount;
    private String pay_amount;
    private int pay_status;
    private int ad_report;
    private int display;
    /**
     * Both nested beans are null until set; toString prints them through their own toString, or as
     * null.
     */
    private ThirdPartyLoginDataBean config;
    private ThirdPartyStatisticsSDKDataBean report;
    private String payChannel;
    private String unique_code;
    /**
     * The two-argument constructor sets only code and message; with the no-argument constructor
     * code reads 0 and message null.
     */
    private int code;
    private String message;
    private int is_popup;
    private ArrayList<ArticleDataBean> article;
    private ArrayList<FloatWindowDataBean> sdk_list;
    private String update_url;
    private String update_message;
    private int is_update;
    private int ad_kg;
    private String ad_user_id;
    private String ad_unit_id;
    private String adOrderId;
    private int can_play;
    private int rz_bs;
    private int userAgree;




    /**
     * Both of these default to 0, unlike the four options below, which default to 1.
     */
    private int bindMobileForce;
    private int showBindMobileForce;
    /**
     * These four start at 1, so a fresh new UserDataBean() returns 1 from getShowPhoneLogin until
     * a setter stores another value.
     */
    private int showPepleAppeal = 1;
    private int showPhoneLogin = 1;
    private int canPhoneLogin = 1;
    private int showFcmPhoto = 1;
    /**
     * Null until set; unlike the other login options it is a string, not an int.
     */
    private String phoneLoginKey;

    /**
     * Leaves each field at its first value: null, 0, or 1 for the four options.
     */
    public UserDataBean() {
    }

    /**
     * Field initializers run before the body, so the four options are 1 here too; new
     * UserDataBean(500, "x") gives code 500, message "x" and uid null.
     */
    public UserDataBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAdOrderId() {
        return adOrderId;
    }

    public int getAd_kg() {
        return ad_kg;
    }

    public int getAd_report() {
        return ad_report;
    }

    public String getAd_unit_id() {
        return ad_unit_id;
    }

    public String getAd_user_id() {
        return ad_user_id;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself, or null if never set; no copy is made.
     */
    public ArrayList<ArticleDataBean> getArticle() {
        return article;
    }

    public int getBindMobileForce() {
        return bindMobileForce;
    }

    /**
     * Returns 1 unless setCanPhoneLogin has stored another value.
     */
    public int getCanPhoneLogin() {
        return canPhoneLogin;
    }

    public int getCan_play() {
        return can_play;
    }

    public int getCode() {
        return code;
    }

    public ThirdPartyLoginDataBean getConfig() {
        return config;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getCp_uid() {
        return cp_uid;
    }

    public int getDisplay() {
        return display;
    }

    public int getForce() {
        return force;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public int getIs_idcard() {
        return is_idcard;
    }

    public int getIs_popup() {
        return is_popup;
    }

    public int getIs_update() {
        return is_update;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOauth_token() {
        return oauth_token;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Returns the password exactly as stored, with nothing masked.
     */
    public String getPassword() {
        return password;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public int getPay_status() {
        return pay_status;
    }

    public ArrayList<IconDataBean> getPay_type() {
        return pay_type;
    }

    public String getPhoneLoginKey() {
        return phoneLoginKey;
    }

    public ThirdPartyStatisticsSDKDataBean getReport() {
        return report;
    }

    public int getRz_bs() {
        return rz_bs;
    }

    /**
     * Returns the same list instance that was set, so changes made through it show up in this
     * bean.
     */
    public ArrayList<FloatWindowDataBean> getSdk_list() {
        return sdk_list;
    }

    public int getShowBindMobileForce() {
        return showBindMobileForce;
    }

    public int getShowFcmPhoto() {
        return showFcmPhoto;
    }

    public int getShowPepleAppeal() {
        return showPepleAppeal;
    }

    public int getShowPhoneLogin() {
        return showPhoneLogin;
    }

    public String getUid() {
        return uid;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUrl() {
        return url;
    }

    public int getUserAgree() {
        return userAgree;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAdOrderId(String adOrderId) {
        this.adOrderId = adOrderId;
    }

    public void setAd_kg(int ad_kg) {
        this.ad_kg = ad_kg;
    }

    public void setAd_report(int ad_report) {
        this.ad_report = ad_report;
    }

    public void setAd_unit_id(String ad_unit_id) {
        this.ad_unit_id = ad_unit_id;
    }

    public void setAd_user_id(String ad_user_id) {
        this.ad_user_id = ad_user_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through getArticle
     * and toString.
     */
    public void setArticle(ArrayList<ArticleDataBean> article) {
        this.article = article;
    }

    public void setBindMobileForce(int bindMobileForce) {
        this.bindMobileForce = bindMobileForce;
    }

    /**
     * Any int is accepted; nothing limits the value to 0 or 1.
     */
    public void setCanPhoneLogin(int canPhoneLogin) {
        this.canPhoneLogin = canPhoneLogin;
    }

    public void setCan_play(int can_play) {
        this.can_play = can_play;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConfig(ThirdPartyLoginDataBean config) {
        this.config = config;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setCp_uid(String cp_uid) {
        this.cp_uid = cp_uid;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }

    public void setIs_idcard(int is_idcard) {
        this.is_idcard = is_idcard;
    }

    public void setIs_popup(int is_popup) {
        this.is_popup = is_popup;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOauth_token(String oauth_token) {
        this.oauth_token = oauth_token;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Keeps the given list itself, so a caller that changes it afterwards changes the bean too.
     */
    public void setPay_type(ArrayList<IconDataBean> pay_type) {
        this.pay_type = pay_type;
    }

    public void setPhoneLoginKey(String phoneLoginKey) {
        this.phoneLoginKey = phoneLoginKey;
    }

    public void setReport(ThirdPartyStatisticsSDKDataBean report) {
        this.report = report;
    }

    public void setRz_bs(int rz_bs) {
        this.rz_bs = rz_bs;
    }

    /**
     * Stores the reference as given; null is accepted and makes getSdk_list return null.
     */
    public void setSdk_list(ArrayList<FloatWindowDataBean> sdk_list) {
        this.sdk_list = sdk_list;
    }

    public void setShowBindMobileForce(int showBindMobileForce) {
        this.showBindMobileForce = showBindMobileForce;
    }

    /**
     * Replacing the default of 1 with any int, including 0, changes what getShowFcmPhoto returns.
     */
    public void setShowFcmPhoto(int showFcmPhoto) {
        this.showFcmPhoto = showFcmPhoto;
    }

    public void setShowPepleAppeal(int showPepleAppeal) {
        this.showPepleAppeal = showPepleAppeal;
    }

    public void setShowPhoneLogin(int showPhoneLogin) {
        this.showPhoneLogin = showPhoneLogin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgree(int userAgree) {
        this.userAgree = userAgree;
    }

    /**
     * Builds one string with every field in declaration order. Strings are wrapped in single
     * quotes, so a null uid prints as uid='null'. Ints, lists and nested beans print without
     * quotes, for example pay_type=null, and a list prints its elements through their own
     * toString.
     */
    @Override
    public String toString() {
        return "UserDataBean{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", is_idcard=" + is_idcard +
                ", force=" + force +
                ", is_adult=" + is_adult +
                ", oauth_token='" + oauth_token + '\'' +
                ", access_token='" + access_token + '\'' +
                ", password='" + password + '\'' +
                ", pay_type=" + pay_type +
                ", order_id='" + order_id + '\'' +
                ", cp_order_id='" + cp_order_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", cp_uid='" + cp_uid + '\'' +
                ", url='" + url + '\'' +
                ", amount='" + amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", pay_status=" + pay_status +
                ", ad_report=" + ad_report +
                ", display=" + display +
                ", config=" + config +
                ", report=" + report +
                ", payChannel='" + payChannel + '\'' +
                ", unique_code='" + unique_code + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", is_popup=" + is_popup +
                ", article=" + article +
                ", sdk_list=" + sdk_list +
                ", update_url='" + update_url + '\'' +
                ", update_message='" + update_message + '\'' +
                ", is_update=" + is_update +
                ", ad_kg=" + ad_kg +
                ", ad_user_id='" + ad_user_id + '\'' +
                ", ad_unit_id='" + ad_unit_id + '\'' +
                ", adOrderId='" + adOrderId + '\'' +
                ", can_play=" + can_play +
                ", rz_bs=" + rz_bs +
                ", userAgree=" + userAgree +
                ", bindMobileForce=" + bindMobileForce +
                ", showBindMobileForce=" + showBindMobileForce +
                ", showPepleAppeal=" + showPepleAppeal +
                ", showPhoneLogin=" + showPhoneLogin +
                ", canPhoneLogin=" + canPhoneLogin +
                ", showFcmPhoto=" + showFcmPhoto +
                ", phoneLoginKey='" + phoneLoginKey + '\'' +
                '}';
    }
}
