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
import app.store.AccountStorage;
import app.store.AuthStore;
import app.store.LogStore;
import app.store.RandomRegistrationStore;
import app.store.RegistrationStore;
import app.store.RequestStore;
import app.store.StoreImpl;

import android.content.Context;

import java.util.HashMap;

/**
 * Every call stores its listener in an inherited per-kind field and hands this client, not the
 * listener, to the store. Calls of the same kind share one field, so a later call replaces the
 * listener of an earlier one that has not finished.
 */
public class SdkApiClient extends UserEventHandler implements ConfigLoader,
    RandomRegistrationApi, RegistrationApi, ApiRequester, PayApi, LogUploader {

  /**
   * Each store field gets its own StoreImpl instance, so the six interfaces are served by six
   * separate objects.
   */
  public final RandomRegistrationStore randomRegistrationStore = new StoreImpl();

  public final RegistrationStore registrationStore = new StoreImpl();

  public final AccountStorage accountStore = new StoreImpl();

  public final RequestStore requestStore = new StoreImpl();

  public final AuthStore authStore = new StoreImpl();

  public final LogStore logStore = new StoreImpl();

  /**
   * The context is kept because uploadEventLogs and uploadLevelLogs read their log files through
   * it.
   */
  public SdkApiClient(Context context) {
    this.context = context;
  }

  @Override
  public void loadGameConfig(ConfigCallback manager) {
    // Login status is marked as requesting before the store starts the call, so it is already set
    // if the store reports back at once.
    LoginSdk.getInstance().loginApiStatus = GlobalState.ApiStatus.ApiStatusReqing;
    // The listener is stored before the store call for the same reason; the other methods follow
    // this order too.
    this.configCallback = manager;
    registrationStore.loadGameConfiguration(this);
  }

  @Override
  public void loadConfig(String configKey, ConfigCallback manager) {
    // Unlike loadGameConfig, this does not change loginApiStatus.
    this.configCallback = manager;
    registrationStore.loadConfig(configKey, this);
  }

  @Override
  public void registerRandomWithArgs(String nickname, String headImgUrl, RandomRegisterCallback manager) {
    // This shares loginFlow with registerRandom, so the two replace each other's listener.
    this.loginFlow = manager;
    randomRegistrationStore.registerRandomWithArgs(nickname, headImgUrl, this);
  }

  @Override
  public void registerRandom(RandomRegisterCallback manager) {
    this.loginFlow = manager;
    randomRegistrationStore.loadRandomRegistration(this);
  }

  @Override
  public void loginWithArg(String accountType, String loginJson, LoginResultListener manager) {
    // Login, bind and register calls all share loginResult.
    this.loginResult = manager;
    accountStore.loginWithArg(accountType, loginJson, this);
  }

  @Override
  public void bindWithArg(String accountType, String bindJson,
      LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.bindWithArg(accountType, bindJson, this);
  }

  @Override
  public void fetchRequest(String accountType, String account, PaymentListener manager) {
    // Submit, fetch and query calls all share paymentListener.
    this.paymentListener = manager;
    requestStore.fetch(accountType, account, this);
  }

  @Override
  public void bindWithArgs(String accountType, String bindJson, String openid, LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.bindWithArgs(accountType, bindJson, openid, this);
  }

  @Override
  public void uploadDeviceLog(String deviceLog) {
    // Device status is marked as requesting before the store call.
    LoginSdk.getInstance().deviceApiStatus = GlobalState.ApiStatus.ApiStatusReqing;
    logStore.loadDeviceLog(this);
  }

  @Override
  public void registerWithArgs(String regJson, String nickname, String openid,
      LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.registerWithArgs(regJson, nickname, openid, this);
  }

  @Override
  public void registerWithArg(String regJson, String openid,
      LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.registerWithArg(regJson, openid, this);
  }

  @Override
  public void submitRequest(String accountType, String account, PaymentListener manager) {
    this.paymentListener = manager;
    requestStore.submit(accountType, account, this);
  }

  @Override
  public void loginWithArgs(String accountType,
      String loginJson, String openid, LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.loginWithArgs(accountType, loginJson, openid, this);
  }

  @Override
  public void register(String newDeviceLog, LoginResultListener manager) {
    this.loginResult = manager;
    accountStore.register(newDeviceLog, this);
  }

  @Override
  public void fetchRequestWithArg(String accountType, String account, String masterId,
      PaymentListener manager) {
    this.paymentListener = manager;
    requestStore.fetchWithArg(accountType, account, masterId, this);
  }

  @Override
  public void queryRequestWithArg(String orderLog, String guid, String accountInfoJson,
      PaymentListener manager) {
    this.paymentListener = manager;
    requestStore.query(orderLog, guid, accountInfoJson, this);
  }

  @Override
  public void submitRequestWithArg(String orderLog, String guid, String accountInfoJson,
      PaymentListener manager) {
    this.paymentListener = manager;
    requestStore.submitWithArg(orderLog, guid, accountInfoJson, this);
  }

  @Override
  public void submitRequestWithArgs(String orderLog, String guid, String mobileVersion, String appName, String appId,
      PaymentListener manager) {
    this.paymentListener = manager;
    requestStore.submitWithArgs(orderLog, guid, mobileVersion, appName, appId, this);
  }

  @Override
  public void authenticateFull(String extInfo, String accountJson, String netType,
                               String signInfo, String accountName, String accountImg,
                               String isLogined, String packageName, String appName, int isForeignPackage,
                               String appId, PayCallback manager) {
    // All three authenticate variants share payCallback.
    this.payCallback = manager;
    authStore.authenticateFull(extInfo, accountJson, netType, signInfo, accountName, accountImg,
        isLogined, packageName, appName, isForeignPackage,
        appId, this);
  }

  @Override
  public void authenticateWithArgs(String packageName, String appName,
      String appChannel, PayCallback manager) {
    this.payCallback = manager;
    authStore.authenticateWithArgs(packageName, appName, appChannel, this);
  }

  @Override
  public void authenticateWithArg(String pkgName, String pkgChannel, PayCallback manager) {
    this.payCallback = manager;
    authStore.authenticateWithArg(pkgName, pkgChannel, this);
  }

  @Override
  public void uploadEventLogs() {
    // Nothing is sent when the event log file has no items, and no listener is involved in log
    // uploads.
    LogList gameEvents = LogFileUtil.loadLogList(context, "BRABEVEL_EVENT_LOG.log");
    if (gameEvents.getItems().size() > 0) {
      logStore.uploadEvents(gameEvents.getItems(), this);
    }
  }

  @Override
  public void uploadLevelLogs(int level) {
    LogList levelLogs = LogFileUtil.loadLogList(context, "BRABEVEL_Level_LOG.log");
    // The level is passed through only when the level log has items; with an empty file the call
    // does nothing.
    if (levelLogs.getItems().size() > 0) {
      logStore.uploadLevelLogs(levelLogs.getItems(), level, this);
    }
  }

  @Override
  public void uploadLog(String logJson) {
    logStore.uploadLog(logJson, this);
  }

  @Override
  public void uploadLogWithParams(String logJson, HashMap<String, String> extParams) {
    logStore.uploadLogWithParams(logJson, extParams, this);
  }

}
