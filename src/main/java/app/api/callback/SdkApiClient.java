/*
 * Sends each SDK request to one of six store objects and handles the replies itself, because it
 * passes itself as the handler. Each request method first saves the caller's listener into a field
 * inherited from UserEventHandler, then calls the matching store method with this object. Each
 * listener field is shared by a whole group of requests, so the field holds only the most recent
 * caller's listener in that group. The Context given to the constructor is also kept in an
 * inherited field, and the log upload methods use it to read the local log files.
 */
package app.api.callback;

import app.auth.onekey.LogFileUtil;
import app.auth.onekey.LogList;
import app.callback.ConfigCallback;
import app.callback.LoginResultListener;
import app.callback.PayCallback;
import app.callback.PaymentListener;
import app.callback.RandomRegisterCallback;
import app.login.LoginSdk;
import app.sdk.GlobalState;
import app.sdk.UserEventHandler;
import app.store.LoginStore;
import app.store.OrderStore;
import app.store.LogStore;
import app.store.RegisterStore;
import app.store.ConfigStore;
import app.store.AccountSecurityStore;
import app.store.StoreImpl;

import android.content.Context;

import java.util.HashMap;

public class SdkApiClient extends UserEventHandler implements ConfigLoader,
    RegisterApi, LoginApi, AccountSecurityApi, PayApi, LogUploader {

  /**
   * Each of the six store fields gets its own new StoreImpl, typed by the store interface it
   * serves. No store instance is shared between the fields.
   */
  public final RegisterStore registerStore = new StoreImpl();

  public final ConfigStore configStore = new StoreImpl();

  public final LoginStore loginStore = new StoreImpl();

  public final AccountSecurityStore accountSecurityStore = new StoreImpl();

  public final OrderStore orderStore = new StoreImpl();

  public final LogStore logStore = new StoreImpl();

  public SdkApiClient(Context context) {
    // The log upload methods read this context later to open the event and level log files, so it
    // has to be set before they run.
    this.context = context;
  }

  @Override
  public void loadGameConfig(ConfigCallback manager) {
    // Before the config request starts, the LoginSdk singleton's login API status is set to
    // requesting. uploadDeviceLog does the same with the device status.
    LoginSdk.getInstance().loginApiStatus = GlobalState.ApiStatus.ApiStatusReqing;
    this.configCallback = manager;
    configStore.loadGameConfiguration(this);
  }

  @Override
  public void heartbeat(String accessToken, ConfigCallback manager) {
    // The heartbeat uses the same configCallback field as loadGameConfig. A heartbeat sent while a
    // config load is still pending therefore replaces the config load's listener.
    this.configCallback = manager;
    configStore.heartbeat(accessToken, this);
  }

  @Override
  public void register(String name, String password, RandomRegisterCallback manager) {
    // This shares loginFlow with registerRandom, so the two replace each other's listener.
    this.loginFlow = manager;
    // The listener is stored before the store call because the store receives this object, not the
    // listener itself.
    registerStore.register(name, password, this);
  }

  @Override
  public void registerRandom(RandomRegisterCallback manager) {
    this.loginFlow = manager;
    registerStore.registerRandom(this);
  }

  @Override
  public void mobileLogin(String mobile, String code, LoginResultListener manager) {
    // The login calls and the SMS code all share loginResult.
    this.loginResult = manager;
    loginStore.mobileLogin(mobile, code, this);
  }

  @Override
  public void accountLogin(String name, String password,
      LoginResultListener manager) {
    this.loginResult = manager;
    loginStore.accountLogin(name, password, this);
  }

  @Override
  public void checkRealName(String accessToken, String type, PaymentListener manager) {
    // The real-name, phone and password calls all share paymentListener.
    this.paymentListener = manager;
    accountSecurityStore.checkRealName(accessToken, type, this);
  }

  @Override
  public void oauthLogin(String code, String state, String oauth, LoginResultListener manager) {
    this.loginResult = manager;
    loginStore.oauthLogin(code, state, oauth, this);
  }

  @Override
  public void uploadDeviceLog(String gameId) {
    LoginSdk.getInstance().deviceApiStatus = GlobalState.ApiStatus.ApiStatusReqing;
    // Only the status flag is set here; no listener field is involved, so the store is called with
    // this object alone.
    logStore.uploadDeviceLog(this);
  }

  @Override
  public void oneClickLogin(String mobile, String mobileToken, String code,
      LoginResultListener manager) {
    this.loginResult = manager;
    loginStore.oneClickLogin(mobile, mobileToken, code, this);
  }

  @Override
  public void sendSmsCode(String mobile, String type,
      LoginResultListener manager) {
    this.loginResult = manager;
    loginStore.sendSmsCode(mobile, type, this);
  }

  @Override
  public void changePassword(String accessToken, String password, PaymentListener manager) {
    this.paymentListener = manager;
    accountSecurityStore.changePassword(accessToken, password, this);
  }

  @Override
  public void forgotPassword(String mobile,
      String password, String code, LoginResultListener manager) {
    this.loginResult = manager;
    // Password reset through SMS also uses loginResult, so it replaces any login listener that is
    // still pending.
    loginStore.forgotPassword(mobile, password, code, this);
  }

  @Override
  public void tokenLogin(String accessToken, LoginResultListener manager) {
    this.loginResult = manager;
    loginStore.tokenLogin(accessToken, this);
  }

  @Override
  public void bindMobile(String accessToken, String mobile, String code,
      PaymentListener manager) {
    this.paymentListener = manager;
    accountSecurityStore.bindMobile(accessToken, mobile, code, this);
  }

  @Override
  public void submitRealName(String accessToken, String idCard, String realName,
      PaymentListener manager) {
    this.paymentListener = manager;
    accountSecurityStore.submitRealName(accessToken, idCard, realName, this);
  }

  @Override
  public void unbindMobile(String accessToken, String mobile, String code,
      PaymentListener manager) {
    this.paymentListener = manager;
    accountSecurityStore.unbindMobile(accessToken, mobile, code, this);
  }

  @Override
  public void rebindMobile(String accessToken, String mobile, String code, String uniqueCode, String oldMobile,
      PaymentListener manager) {
    this.paymentListener = manager;
    accountSecurityStore.rebindMobile(accessToken, mobile, code, uniqueCode, oldMobile, this);
  }

  @Override
  public void createOrder(String accessToken, String cpOrderId, String amount,
                          String goodsId, String goodsName, String roleId,
                          String roleName, String serverId, String serverName, int level,
                          String extendParams, PayCallback manager) {
    // All three order calls share payCallback.
    this.payCallback = manager;
    // Every order field, including the int level and extendParams, is passed to the store
    // unchanged and in the same order.
    orderStore.createOrder(accessToken, cpOrderId, amount, goodsId, goodsName, roleId,
        roleName, serverId, serverName, level,
        extendParams, this);
  }

  @Override
  public void initiatePayment(String accessToken, String orderId,
      String payType, PayCallback manager) {
    this.payCallback = manager;
    orderStore.initiatePayment(accessToken, orderId, payType, this);
  }

  @Override
  public void queryOrderStatus(String accessToken, String orderId, PayCallback manager) {
    this.payCallback = manager;
    orderStore.queryOrderStatus(accessToken, orderId, this);
  }

  @Override
  public void uploadEventLogs() {
    // The event log is read from the app's local files through the context. The upload runs only
    // when the list has at least one item, so an empty log sends no request.
    LogList gameEvents = LogFileUtil.loadLogList(context, "BRABEVEL_EVENT_LOG.log");
    if (gameEvents.getItems().size() > 0) {
      logStore.uploadEvents(gameEvents.getItems(), this);
    }
  }

  @Override
  public void uploadLevelLogs(int type) {
    LogList levelLogs = LogFileUtil.loadLogList(context, "BRABEVEL_Level_LOG.log");
    // The type is passed through only when the level log has items; with an empty file the call
    // does nothing.
    if (levelLogs.getItems().size() > 0) {
      logStore.uploadLevelLogs(levelLogs.getItems(), type, this);
    }
  }

  @Override
  public void reportOffline(String accessToken) {
    // Offline reporting and uploads with custom parameters take no listener, so no listener field
    // is changed.
    logStore.reportOffline(accessToken, this);
  }

  @Override
  public void uploadLogWithParams(String path, HashMap<String, String> params) {
    logStore.uploadLogWithParams(path, params, this);
  }

}
