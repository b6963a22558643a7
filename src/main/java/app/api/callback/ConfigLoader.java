package app.api.callback;

import app.callback.ConfigCallback;

/**
 * 配置管理的基础功能。
 */
public interface ConfigLoader {

    /**
     * 加载游戏配置。
     */
    void loadGameConfig(ConfigCallback callback);

    /**
     * 心跳。
     *
     * @param accessToken 登录token
     */
    void heartbeat(String accessToken, ConfigCallback callback);

}
