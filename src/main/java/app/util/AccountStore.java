/*
 * Static wrapper over one private SharedPreferences file that holds the access token, user name,
 * guest token, last phone number and a JSON map of saved accounts. Every getter reads through get,
 * with "" as the default, and every setter writes through put. The saved-account list is a
 * read-modify-write cycle: getAccounts parses the JSON into a new map, saveAccount or
 * removeAccount edits that copy, and the whole map is written back as JSON. sp stays null until
 * init, so any earlier call throws a NullPointerException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/**
 * Login data kept in one SharedPreferences file. init must run before any other call. String
 * getters answer "" when unset; setting null removes the value.
 */
public class AccountStore {
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_GUEST_TOKEN = "guest_token";
    private static final String KEY_LAST_PHONE = "last_phone";
    // 已保存的账号，JSON 对象，键为账号名，按保存顺序
    private static final String KEY_ACCOUNTS = "accounts";
    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime, so Gson knows both the
     * map class and the value class when it parses.
     */
    private static final Type ACCOUNTS_TYPE = new TypeToken<LinkedHashMap<String, AccountDataBean>>() {
    }.getType();

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field never holds an Activity. Calling
        // init again just reopens the same file.
        sp = context.getApplicationContext().getSharedPreferences("brabevel_account", Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    public static void setAccessToken(String token) {
        put(KEY_ACCESS_TOKEN, token);
    }

    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    public static void setUserName(String name) {
        put(KEY_USER_NAME, name);
    }

    public static String getGuestToken() {
        return get(KEY_GUEST_TOKEN);
    }

    public static void setGuestToken(String token) {
        put(KEY_GUEST_TOKEN, token);
    }

    public static String getLastPhone() {
        return get(KEY_LAST_PHONE);
    }

    public static void setLastPhone(String phone) {
        put(KEY_LAST_PHONE, phone);
    }

    /**
     * A fresh map on every call, in save order: the last saved account comes last.
     */
    public static LinkedHashMap<String, AccountDataBean> getAccounts() {
        // Gson keeps the JSON order in a LinkedHashMap, and gives null for "".
        LinkedHashMap<String, AccountDataBean> accounts = JsonUtil.gson.fromJson(get(KEY_ACCOUNTS), ACCOUNTS_TYPE);
        // Null from an unset value becomes an empty map, so callers can always add to the result.
        return accounts == null ? new LinkedHashMap<>() : accounts;
    }

    /**
     * Keyed by account name. Saving an existing account replaces it and moves it to the end. A
     * null bean is ignored.
     */
    public static void saveAccount(AccountDataBean account) {
        if (account == null) {
            return;
        }
        LinkedHashMap<String, AccountDataBean> accounts = getAccounts();
        // put alone would keep an existing key in its old place
        accounts.remove(account.getAccount());
        accounts.put(account.getAccount(), account);
        // apply updates the in-memory values at once, so a getAccounts right after this already
        // sees the new map.
        put(KEY_ACCOUNTS, JsonUtil.gson.toJson(accounts));
    }

    public static void removeAccount(String name) {
        LinkedHashMap<String, AccountDataBean> accounts = getAccounts();
        // An unknown name leaves the map unchanged, but the map is still written back.
        accounts.remove(name);
        put(KEY_ACCOUNTS, JsonUtil.gson.toJson(accounts));
    }

    private static String get(String key) {
        return sp.getString(key, "");
    }

    private static void put(String key, String value) {
        // apply returns at once and writes to disk in the background. Later reads in this process
        // see the value right away.
        sp.edit().putString(key, value).apply();
    }
}
