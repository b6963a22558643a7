package app.api.callback;

import app.callback.RandomRegisterCallback;

/**
 * 注册功能的基础方法。
 */
public interface RegisterApi {

  /**
   * 账号注册。
   */
  void register(String name, String password,
      RandomRegisterCallback callback);

  /**
   * 随机账号注册。
   */
  void registerRandom(RandomRegisterCallback callback);

}
