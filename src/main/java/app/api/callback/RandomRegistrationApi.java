package app.api.callback;

import app.callback.RandomRegisterCallback;

/**
 * 临时账号功能的基础方法。
 */
public interface RandomRegistrationApi {

  /**
   * 临时登录功能。
   */
  void registerRandomWithArgs(String randomJson, String uid,
      RandomRegisterCallback callback);

  /**
   * 临时登录功能。
   */
  void registerRandom(RandomRegisterCallback callback);

}
