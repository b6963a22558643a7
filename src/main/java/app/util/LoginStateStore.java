/*
 * In-memory holder, one per process, for the logged-in user bean, the three verification flags
 * copied from a login response, and whether the game config has loaded. Nothing here is persisted
 * or synchronized. Every value starts as null, 0 or false and is lost when the process ends.
 */
package app.util;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Process-wide login state: the user data, the verification flags of the last login and whether
 * the game config has loaded.
 */
public class LoginStateStore {
    private static final LoginStateStore instance = new LoginStateStore();

    /**
     * This is null until saveUserData runs. Saving null is the only way to clear it.
     */
    private UserDataBean userData;
    // 是否实名认证
    private int verifyState;
    // 是否成年
    private int adultState;
    // 是否可以游戏
    private int canPlay;
    // 配置是否已加载
    private boolean configLoaded;

    public static LoginStateStore getInstance() {
        return instance;
    }

    public void saveUserData(UserDataBean userData) {
        this.userData = userData;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    /**
     * Keeps is_idcard, is_adult and can_play from the bean; the bean itself is not kept.
     */
    public void saveLoginState(UserDataBean bean) {
        // The bean must not be null; a null bean throws here before any field changes.
        verifyState = bean.getIs_idcard();
        adultState = bean.getIs_adult();
        canPlay = bean.getCan_play();
    }

    public int getVerifyState() {
        return verifyState;
    }

    public int getAdultState() {
        return adultState;
    }

    public int getCanPlay() {
        return canPlay;
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    @Override
    public String toString() {
        return "LoginStateStore{" +
                "userData=" + userData +
                ", verifyState=" + verifyState +
                ", adultState=" + adultState +
                ", canPlay=" + canPlay +
                ", configLoaded=" + configLoaded +
                '}';
    }
}
