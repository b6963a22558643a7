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
     * 加载指定的配置。
     *
     * @param configKey 配置key
     */
    void loadConfig(String configKey, ConfigCallback callback);

}
