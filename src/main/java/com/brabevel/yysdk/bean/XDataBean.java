/*
 * Holds one process-wide record of device, network and game attributes and turns it into a
 * string-keyed map of request parameters. The single instance is created when the class loads and
 * is shared by every caller through getInstance, with no synchronization around its fields.
 * setData overwrites the fields in one call, and getHashMap reads them back. Before building the
 * map, getHashMap may ask AppInfoManager to refresh the vest id, and it adds a fresh time value
 * from AppInfoManager on each call. Most map keys match the field names, except sdk_version, which
 * is sent as "sv", and gameVersion, which is sent as "gv".
 */
package com.brabevel.yysdk.bean;

import app.util.AppInfoManager;

import java.util.HashMap;

public class XDataBean {
    /**
     * Built eagerly at class load, so getInstance never returns null and all callers read and
     * write the same mutable fields.
     */
    private static XDataBean xDataBean = new XDataBean();
    public static XDataBean getInstance() {
        return xDataBean;
    }
    /**
     * Private so that getInstance is the only way to reach the data.
     */
    private XDataBean(){}
    // 游戏标识
    private String game_id = "";
    // device_id
    private String device_id = "";
    // 操作系统类型
    private String os_type = "android";
    // 设备标识
    private String android_imei = "";
    // imsi
    private String imsi = "";
    // oaid
    private String oaid = "";
    // vaid
    private String vaid = "";
    // aaid
    private String aaid = "";
    // mac 地址
    private String mac = "";
    // 品牌
    private String brand = "";
    // 机型
    private String model = "";
    // cpu 型号
    private String cpu_type = "";
    // android id
    private String android_id = "";
    // 设备名称
    private String device_name = "";
    // 操作系统版本
    private String os_version = "";
    // sdk 版本
    private String sdk_version = "";

    //游戏版本
    private String gameVersion = "";

    // 包名
    private String package_name = "";
    // 网络类型
    private String net_type = "";
    // 客户端时区
    private String client_time_zone = "";
    // 电池电量
    private int battery_level = -1;
    // IP
    private String inner_ip = "";
    // 屏幕亮度
    private int screen_brightness = -1;
    // 屏幕高度
    private int screen_height = -1;
    // 屏幕宽度
    private int screen_width = -1;
    // userAgent
    private String user_agent = "";
    // wifi 名称
    private String wifi_name = "";
    // 是否为模拟器，默认-1
    private int is_simulator = -1;
    // 模拟器
    private String simulator = "";
    // 是否root
    private int is_root = 0;

    // vest_id
    private String vest_id = "";
    // planId
    private String plan_id = "";

    // 获取数据集合
    public HashMap<String, Object> getHashMap() {
        // A vest_id shorter than 3 characters, including the initial "", triggers
        // AppInfoManager.refreshVestId before the map is built. The map below reads vest_id after
        // that call returns.
        if (vest_id.length() < 3) {
            AppInfoManager.getInstance().refreshVestId();
        }
        // A new map is built on every call, so callers may change it without touching the bean.
        // Int fields are boxed, and -1 is sent as-is for values never supplied.
        HashMap<String,Object> params = new HashMap<>();
        // 游戏id
        params.put("game_id",game_id);
        // device_id
        params.put("device_id",device_id);
        // os_type
        params.put("os_type",os_type);
        // android_imei
        params.put("android_imei",android_imei);
        // imsi
        params.put("imsi",imsi);
        // oaid
        params.put("oaid",oaid);
        // vaid
        params.put("vaid",vaid);
        // aaid
        params.put("aaid",aaid);
        // mac 地址
        params.put("mac",mac);
        // 品牌
        params.put("brand",brand);
        // 机型
        params.put("model",model);
        // cpu_type
        params.put("cpu_type",cpu_type);
        // android_id
        params.put("android_id",android_id);
        // 设备名称
        params.put("device_name",device_name);
        // os_version
        params.put("os_version",os_version);
        // sdk_version
        params.put("sv",sdk_version);
        // gameVersion
        params.put("gv",gameVersion);
        // 包名
        params.put("package_name",package_name);
        // 网络类型
        params.put("net_type",net_type);
        // 客户端时区
        params.put("client_time_zone",client_time_zone);
        // 电池电量
        params.put("battery_level",battery_level);
        // 内网IP
        params.put("inner_ip",inner_ip);
        // 屏幕亮度
        params.put("screen_brightness",screen_brightness);
        // 屏幕高度
        params.put("screen_height",screen_height);
        // 屏幕宽度
        params.put("screen_width",screen_width);
        // userAgent
        params.put("user_agent",user_agent);
        // wifi 名称
        params.put("wifi_name",wifi_name);
        // 是否为模拟器
        params.put("is_simulator",is_simulator);
        // simulator
        params.put("simulator",simulator);
        // 是否root
        params.put("is_root",is_root);
        // vest_id
        params.put("vest_id",vest_id);
        // planId
        params.put("plan_id",plan_id);

        // 时间
        params.put("time", AppInfoManager.getInstance().getTime());
        // The map holds the fields as they stood at call time, plus a "time" entry taken from
        // AppInfoManager on each call.
        return params;
    }

    /**
     * Replaces every field except os_type, which stays "android", and is_root, which has no
     * parameter here and keeps its initial 0.
     */
    public void setData(String game_id, String device_id, String android_imei, String imsi, String oaid, String vaid, String aaid, String mac, String brand, String model, String cpuType, String android_id, String deviceName, String os_version, String sdk_version, String gameVersion, String package_name, String net_type, String client_time_zone, int battery_level, String inner_ip, int screen_brightness, int screen_height, int screen_width, String userAgentName, String wifiName, int is_simulator, String simulator, String vest_id, String plan_id) {
        this.game_id = game_id;
        this.device_id = device_id;
        this.android_imei = android_imei;
        this.imsi = imsi;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
        this.mac = mac;
        // Descriptive strings such as brand are trimmed, and null becomes "". For example, "
        // Xiaomi " is stored as "Xiaomi". Identifier strings like device_id, oaid or android_id
        // are stored exactly as passed, null included.
        this.brand = (brand==null?"":brand.trim());
        this.model = (model==null?"":model.trim());
        this.cpu_type = (cpuType==null?"":cpuType.trim());
        this.android_id = android_id;
        this.device_name = (deviceName==null?"":deviceName.trim());
        this.os_version = os_version;
        this.sdk_version = sdk_version;
        this.gameVersion = (gameVersion==null?"":gameVersion.trim());
        this.package_name = package_name;
        this.net_type = net_type;
        this.client_time_zone = (client_time_zone==null?"":client_time_zone.trim());
        this.battery_level = battery_level;
        this.inner_ip = inner_ip;
        this.screen_brightness = screen_brightness;
        this.screen_height = screen_height;
        this.screen_width = screen_width;
        // userAgentName is trimmed without a null check, so callers must pass a non-null value.
        this.user_agent = userAgentName.trim();
        this.wifi_name = (wifiName==null?"":wifiName.trim());
        this.is_simulator = is_simulator;
        this.simulator = (simulator==null?"":simulator.trim());
        // Stored as given. The next getHashMap call compares its length against 3 to decide
        // whether to refresh it.
        this.vest_id = vest_id;
        this.plan_id = plan_id;
    }
}
