/*
 * Singleton that collects the manifest ids, the game version and device facts into fields, then
 * pushes all of them into XDataBean through fillData. init gathers the facts and calls
 * refreshVestId, which adds the vest and plan ids from an asset and fills once. init then starts a
 * single OaidFetcher, whose callback stores the oaid, vaid and aaid and fills again. Each fill
 * overwrites XDataBean with the current field values, so the last fill wins. fillData is
 * synchronized so that a fill from the callback and one from refreshVestId do not interleave.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import app.auth.onekey.OaidFetcher;
import app.meta.MetaDataUtil;

import com.brabevel.yysdk.bean.XDataBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TimeZone;

/**
 * App ids from the manifest meta-data and the device facts sent with every request. The facts are
 * kept in fields so XDataBean can be refilled when the oaid or the vest ids arrive.
 */
public class AppInfoManager {
    private static final String SDK_VERSION = "1.0.0";
    private static final AppInfoManager instance = new AppInfoManager();

    public static String platform = "";
    // 游戏版本，versionName
    public static String gameVersion = "";

    private Context context;
    /**
     * This is set before the first fetch starts, so later init calls never start a second
     * OaidFetcher.
     */
    private boolean oaidRequested;

    private String appId = "", appName = "", channelId = "";
    private String vestId = "", planId = "";
    private String oaid = "", vaid = "", aaid = "";
    private String androidId = "", cpuType = "", deviceName = "", osVersion = "", packageName = "";
    private String netType = "", timeZone = "", userAgent = "";
    /**
     * -1 marks a fact that has not been read. Brightness also stays -1 when the setting cannot be
     * read.
     */
    private int brightness = -1, screenHeight = -1, screenWidth = -1;

    public static AppInfoManager getInstance() {
        return instance;
    }

    /**
     * Reads the ids and device facts and fills XDataBean. Called from the Application and again
     * from SdkController.init; a second call reads the facts again, the oaid is fetched once.
     */
    public void init(Context ctx) {
        // The application context is kept because this singleton lives as long as the process.
        context = ctx.getApplicationContext();
        Bundle meta = MetaDataUtil.getMetaData(context);
        appId = metaValue(meta, "BRABEVEL_APP_ID");
        appName = metaValue(meta, "BRABEVEL_APP_NAME");
        channelId = metaValue(meta, "BRABEVEL_CHANNEL_ID");
        packageName = context.getPackageName();
        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // versionName is null when the manifest sets none, and it is stored as "" instead.
            gameVersion = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            gameVersion = "";
        }

        ContentResolver resolver = context.getContentResolver();
        androidId = orEmpty(Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID));
        // The overload with a default does not throw when the setting is missing; it returns -1.
        brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
        cpuType = orEmpty(Build.HARDWARE);
        deviceName = orEmpty(Build.DEVICE);
        osVersion = orEmpty(Build.VERSION.RELEASE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, for example in airplane mode, netType
        // stays "".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        netType = info == null ? "" : orEmpty(info.getTypeName());
        // The time zone is stored as an id string such as "Europe/Berlin", not as an offset.
        timeZone = TimeZone.getDefault().getID();
        // The system property can be unset, and null is stored as "".
        userAgent = orEmpty(System.getProperty("http.agent"));

        // also fills XDataBean, first with the oaid still empty
        refreshVestId();
        if (!oaidRequested) {
            oaidRequested = true;
            // The callback can arrive after init has returned. Until then XDataBean carries an
            // empty oaid, vaid and aaid. The refill reads the current fields, so a vest id read in
            // the meantime is kept.
            new OaidFetcher(ids -> {
                oaid = ids.oaid;
                vaid = ids.vaid;
                aaid = ids.aaid;
                fillData();
            }).fetchOaid(context);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * The game id is the app id.
     */
    public String getGameId() {
        return appId;
    }

    /**
     * Current time in seconds, as the server checks it.
     */
    public long getTime() {
        // Integer division drops the milliseconds, for example 12999 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * The device id the requests carry, the Android id.
     */
    public String getDeviceId() {
        return androidId;
    }

    public String getVestId() {
        return vestId;
    }

    public String getPlanId() {
        return planId;
    }

    /**
     * Reads vest_id and plan_id from assets/vest.json and refills XDataBean. Does nothing before
     * init, since XDataBean may ask for it before there is a context.
     */
    public void refreshVestId() {
        if (context == null) {
            return;
        }
        // When readAssetText returns null, the earlier ids stay in place and XDataBean is still
        // refilled below.
        String text = AssetUtil.readAssetText(context, "vest.json");
        if (text != null) {
            try {
                JSONObject vest = new JSONObject(text);
                // optString gives "" for a missing key, so a file without plan_id clears any
                // earlier plan id.
                vestId = vest.optString("vest_id");
                planId = vest.optString("plan_id");
            } catch (JSONException e) {
                // A malformed file is only logged. Both fields stay as they were, because the
                // parse fails before either field is assigned.
                DebugLog.logError(e);
            }
        }
        fillData();
    }

    /**
     * Retrofit refuses null values in a @FieldMap, so every argument is non-null; facts not
     * collected are "" or -1.
     */
    private synchronized void fillData() {
        // androidId fills two argument positions, and the "" and -1 arguments fill positions that
        // have no source here. The argument order must match the parameter list of setData
        // exactly.
        XDataBean.getInstance().setData(appId, androidId, "", "", oaid, vaid, aaid, "",
                Build.BRAND, Build.MODEL, cpuType, androidId, deviceName, osVersion, SDK_VERSION,
                gameVersion, packageName, netType, timeZone, -1, "", brightness, screenHeight,
                screenWidth, userAgent, "", -1, "", vestId, planId);
    }

    /**
     * Numbers in the manifest come back as Integer, so values are read as objects.
     */
    private static String metaValue(Bundle meta, String key) {
        // get accepts any stored type, so an integer meta-data value of 1001 comes back as "1001".
        Object value = meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
