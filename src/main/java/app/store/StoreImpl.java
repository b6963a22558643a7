/*
 * Implements every store interface by building a call on client.api and enqueuing it with an
 * ApiCallback. The ApiCallback holds a fixed request code, the listener's onApiError and its
 * success method. Form requests take the shared fields map plus a sign over those fields and the
 * named arguments, while log uploads put the sign inside a JSON body instead. Every method returns
 * at once, and results arrive later through the listener.
 */
package app.store;

import app.event.AccountEventListener;
import app.event.ApiErrorListener;
import app.event.ConfigEventListener;
import app.event.DeviceEventListener;
import app.event.RegisterEventListener;
import app.event.PayEventListener;
import app.listener.ApiCallback;
import app.listener.UserInfoCallback;
import app.sdk.ApiClient;
import app.util.JsonUtil;
import app.util.SignUtil;

import com.brabevel.yysdk.bean.XDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends each request through ApiService. A form request carries the shared XDataBean fields, its
 * own named fields and their sign; the answer comes back through ApiCallback under the request
 * code that UserEventHandler's error switch reads.
 */
public class StoreImpl implements RegisterStore, ConfigStore, LoginStore,
        AccountSecurityStore, OrderStore, LogStore {

    /**
     * Content type for the JSON log bodies built by jsonBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * For requests whose success needs nothing more.
     */
    public static final UserInfoCallback NONE = data -> {
    };

    /**
     * Each StoreImpl has its own ApiClient; OrderServiceImpl creates another.
     */
    public final ApiClient client = new ApiClient();

    /**
     * Every request starts from this map. sign reads it without changing it, while
     * uploadLogWithParams and OrderServiceImpl.orderFields change it before use.
     */
    public static HashMap<String, Object> fields() {
        return XDataBean.getInstance().getHashMap();
    }

    /**
     * Signs the shared fields together with the named ones, given as name, value pairs.
     */
    public static String sign(HashMap<String, Object> fields, String... named) {
        // The TreeMap orders keys alphabetically for md5Sign, and named pairs put after the fields
        // replace any shared field of the same name. For sign(map, "name", "a", "password", "b"),
        // name=a and password=b are sorted in among the shared keys. named must hold an even
        // count, or named[i + 1] throws ArrayIndexOutOfBoundsException.
        TreeMap<String, Object> all = new TreeMap<>(fields);
        for (int i = 0; i < named.length; i += 2) {
            all.put(named[i], named[i + 1]);
        }
        return SignUtil.md5Sign(all);
    }

    @Override
    public void loadGameConfiguration(ConfigEventListener listener) {
        HashMap<String, Object> map = fields();
        // Request code 0 here, unlike the four-digit codes of every other request.
        client.api.gameConfig(map, sign(map))
                .enqueue(new ApiCallback(0, listener::onApiError, listener::onConfigSuccess));
    }

    @Override
    public void heartbeat(String accessToken, ConfigEventListener listener) {
        HashMap<String, Object> map = fields();
        // The access token is sent as its own argument and also signed under access_token; every
        // token-bearing request below follows this pattern.
        client.api.heartbeat(accessToken, map, sign(map, "access_token", accessToken))
                .enqueue(new ApiCallback(5002, listener::onApiError, listener::onHeartbeatResult));
    }

    @Override
    public void register(String name, String password, RegisterEventListener listener) {
        HashMap<String, Object> map = fields();
        // register and registerRandom share request code 1001, so a failure handler keyed on the
        // code treats both alike. The null argument is sent as is and is not in the sign.
        client.api.register(name, password, null, map, sign(map, "name", name, "password", password))
                .enqueue(new ApiCallback(1001, listener::onApiError, listener::onRegisterResult));
    }

    @Override
    public void registerRandom(RegisterEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.randomRegister(null, map, sign(map))
                .enqueue(new ApiCallback(1001, listener::onApiError, listener::onRandomRegisterResult));
    }

    @Override
    public void tokenLogin(String accessToken, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.tokenLogin(accessToken, map, sign(map, "access_token", accessToken))
                .enqueue(new ApiCallback(2005, listener::onApiError, listener::onTokenLoginResult));
    }

    @Override
    public void accountLogin(String name, String password, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.usernameLogin(name, password, map, sign(map, "name", name, "password", password))
                .enqueue(new ApiCallback(2001, listener::onApiError, listener::onAccountLoginResult));
    }

    @Override
    public void oauthLogin(String code, String state, String oauth, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        // Shares request code 2001 with accountLogin, so their failures cannot be told apart by
        // code.
        client.api.oauthLogin(code, state, oauth, map, sign(map, "code", code, "state", state, "oauth", oauth))
                .enqueue(new ApiCallback(2001, listener::onApiError, listener::onOauthLoginResult));
    }

    @Override
    public void mobileLogin(String mobile, String code, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        // Mobile and one-click login share request code 2002 and both report through
        // onMobileLoginResult.
        client.api.mobileLogin(mobile, code, map, sign(map, "mobile", mobile, "code", code))
                .enqueue(new ApiCallback(2002, listener::onApiError, listener::onMobileLoginResult));
    }

    @Override
    public void oneClickLogin(String mobile, String mobileToken, String code, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        // The call takes mobile, code, mobileToken, which differs from this method's own parameter
        // order; the sign lists the same three values.
        client.api.oneClickLogin(mobile, code, mobileToken, map,
                        sign(map, "mobile", mobile, "code", code, "mobileToken", mobileToken))
                .enqueue(new ApiCallback(2002, listener::onApiError, listener::onMobileLoginResult));
    }

    @Override
    public void forgotPassword(String mobile, String password, String code, AccountEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.forgotPassword(mobile, password, code, map,
                        sign(map, "mobile", mobile, "password", password, "code", code))
                .enqueue(new ApiCallback(2004, listener::onApiError, listener::onForgotPasswordResult));
    }

    @Override
    public void sendSmsCode(String mobile, String type, ApiErrorListener listener) {
        HashMap<String, Object> map = fields();
        // Success carries nothing the caller needs, so NONE discards it, and only failures reach
        // the listener.
        client.api.getVerificationCode(mobile, type, map, sign(map, "mobile", mobile, "type", type))
                .enqueue(new ApiCallback(2006, listener::onApiError, NONE));
    }

    @Override
    public void checkRealName(String accessToken, String type, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        // "pay".equals(type) is null-safe, so a null type picks 3006. The lambda captures type so
        // the listener learns which check answered.
        client.api.checkRealName(accessToken, type, map, sign(map, "access_token", accessToken, "type", type))
                .enqueue(new ApiCallback("pay".equals(type) ? 3005 : 3006, listener::onApiError,
                        data -> listener.onRealNameCheckResult(data, type)));
    }

    @Override
    public void bindMobile(String accessToken, String mobile, String code, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        // bindMobile and unbindMobile sign the same three names; they differ only in the call and
        // in the request code, 3001 versus 3004.
        client.api.bindMobile(accessToken, mobile, code, map,
                        sign(map, "access_token", accessToken, "mobile", mobile, "code", code))
                .enqueue(new ApiCallback(3001, listener::onApiError, listener::onBindMobileResult));
    }

    @Override
    public void submitRealName(String accessToken, String idCard, String realName, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.submitRealName(accessToken, idCard, realName, map,
                        sign(map, "access_token", accessToken, "idcard", idCard, "real_name", realName))
                .enqueue(new ApiCallback(3002, listener::onApiError, listener::onRealNameResult));
    }

    @Override
    public void changePassword(String accessToken, String password, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.changePassword(accessToken, password, map, sign(map, "access_token", accessToken, "password", password))
                .enqueue(new ApiCallback(3003, listener::onApiError, listener::onChangePasswordResult));
    }

    @Override
    public void unbindMobile(String accessToken, String mobile, String code, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.unbindMobile(accessToken, mobile, code, map,
                        sign(map, "access_token", accessToken, "mobile", mobile, "code", code))
                .enqueue(new ApiCallback(3004, listener::onApiError, listener::onUnbindMobileResult));
    }

    @Override
    public void rebindMobile(String accessToken, String mobile, String code, String uniqueCode, String oldMobile,
                               PayEventListener listener) {
        HashMap<String, Object> map = fields();
        // Shares request code 3006 with a checkRealName whose type is not "pay".
        client.api.rebindMobile(accessToken, mobile, code, uniqueCode, oldMobile, map,
                        sign(map, "access_token", accessToken, "mobile", mobile, "code", code,
                                "unique_code", uniqueCode, "old_mobile", oldMobile))
                .enqueue(new ApiCallback(3006, listener::onApiError, listener::onRebindMobileResult));
    }

    @Override
    public void createOrder(String accessToken, String cpOrderId, String amount, String goodsId, String goodsName,
                                 String roleId, String roleName, String serverId, String serverName, int level,
                                 String extendParams, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        // level is passed to the call as an int but signed as String.valueOf(level), because sign
        // takes only strings; level 12 signs as "12".
        client.api.createOrder(accessToken, cpOrderId, amount, goodsId, goodsName, roleId, roleName, serverId,
                        serverName, level, extendParams, map,
                        sign(map, "access_token", accessToken, "cp_order_id", cpOrderId, "amount", amount,
                                "goods_id", goodsId, "goods_name", goodsName, "role_id", roleId, "role_name", roleName,
                                "server_id", serverId, "server_name", serverName, "level", String.valueOf(level),
                                "extend_params", extendParams))
                .enqueue(new ApiCallback(4002, listener::onApiError, listener::onCreateOrderResult));
    }

    @Override
    public void initiatePayment(String accessToken, String orderId, String payType, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        // Uses 4002, the same request code as createOrder.
        client.api.initiatePayment(accessToken, orderId, payType, map,
                        sign(map, "access_token", accessToken, "order_id", orderId, "pay_type", payType))
                .enqueue(new ApiCallback(4002, listener::onApiError, listener::onInitiatePaymentResult));
    }

    @Override
    public void queryOrderStatus(String accessToken, String orderId, PayEventListener listener) {
        HashMap<String, Object> map = fields();
        client.api.getPaymentStatus(accessToken, orderId, map, sign(map, "access_token", accessToken, "order_id", orderId))
                .enqueue(new ApiCallback(4003, listener::onApiError, listener::onOrderStatusResult));
    }

    @Override
    public void uploadDeviceLog(DeviceEventListener listener) {
        HashMap<String, Object> map = fields();
        // The device log sends only the shared fields, signed with nothing named.
        client.api.postDeviceLog(map, sign(map))
                .enqueue(new ApiCallback(5001, listener::onApiError, listener::onDeviceReported));
    }

    @Override
    public void uploadEvents(ArrayList<?> events, ApiErrorListener listener) {
        // Copied into a fresh TreeMap because jsonBody adds the sign key to whatever map it is
        // given.
        client.api.postErrorInfo(jsonBody(new TreeMap<>(fields()), events))
                .enqueue(new ApiCallback(5003, listener::onApiError, NONE));
    }

    @Override
    public void uploadLevelLogs(ArrayList<?> levelLogs, int type, ApiErrorListener listener) {
        TreeMap<String, Object> params = new TreeMap<>(fields());
        // type is added before jsonBody signs, so the sign covers it.
        params.put("type", type);
        client.api.uploadLevelLog(jsonBody(params, levelLogs))
                .enqueue(new ApiCallback(5004, listener::onApiError, NONE));
    }

    /**
     * The signed fields with the logs as data, in one JSON object.
     */
    public final RequestBody jsonBody(TreeMap<String, Object> params, ArrayList<?> logs) {
        // The sign is computed over params before the sign key itself is added. For
        // uploadLevelLogs it therefore covers the shared fields and type, but not the logs.
        params.put("sign", SignUtil.md5Sign(params));
        // ApiClient.buildRequestBody combines the signed params with the logs' JSON text.
        return RequestBody.create(JSON, client.buildRequestBody(params, JsonUtil.toJson(logs)));
    }

    @Override
    public void reportOffline(String accessToken, ApiErrorListener listener) {
        HashMap<String, Object> map = fields();
        // The sign covers only the shared fields and access_token.
        client.api.offline(accessToken, map, sign(map, "access_token", accessToken))
                .enqueue(new ApiCallback(5005, listener::onApiError, NONE));
    }

    @Override
    public void uploadLogWithParams(String path, HashMap<String, String> params, ApiErrorListener listener) {
        HashMap<String, Object> map = fields();
        // Caller params override shared fields of the same name, and the sign covers the merged
        // map; with empty params, only the shared fields are sent.
        map.putAll(params);
        client.api.postToPath(path, map, sign(map))
                .enqueue(new ApiCallback(5006, listener::onApiError, NONE));
    }
}
