package app.api.callback;

import java.util.HashMap;

/**
 * 日志上传的基础功能
 */
public interface LogUploader {

  /**
   * events日志上传
   */
  void uploadEventLogs();

  /**
   * level日志上传
   */
  void uploadLevelLogs(int type);

  /**
   * 下线上报。
   */
  void reportOffline(String accessToken);

  /**
   * 带有自定义参数的日志上传。
   */
  void uploadLogWithParams(String path, HashMap<String, String> params);

  /**
   * 上传设备日志。
   */
  void uploadDeviceLog(String gameId);

}
