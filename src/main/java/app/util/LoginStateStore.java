package app.util;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Process-wide login state: the user data, the verification flags of the last login and whether
 * the game config has loaded.
 */
public class LoginStateStore {
    private static final LoginStateStore instance = new LoginStateStore();

    private UserDataBean userData;
    // 是否实名认证
    private int verifyState;
    // 是否成年
    private int popupState;
    // 是否可以游戏
    private int status;
    // 配置是否已加载
    private boolean state;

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
        verifyState = bean.getIs_idcard();
        popupState = bean.getIs_adult();
        status = bean.getCan_play();
    }

    public int getVerifyState() {
        return verifyState;
    }

    public int getPopupState() {
        return popupState;
    }

    public int getStatus() {
        return status;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isLoggedIn() {
        return state;
    }

    @Override
    public String toString() {
        return "LoginStateStore{" +
                "userData=" + userData +
                ", verifyState=" + verifyState +
                ", popupState=" + popupState +
                ", status=" + status +
                ", state=" + state +
                '}';
    }
}
