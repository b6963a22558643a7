/*
 * Account-flow callbacks for start, item click, chosen account, finish and cancel; every default
 * is a no-op.
 */
package app.listener;

import com.brabevel.yysdk.bean.AccountDataBean;

public interface AccountCallback {
    default void onStart() {}

    default void onItemClick(int position) {}

    default void onAccount(AccountDataBean data) {}

    default void onFinish() {}

    default void onCancel() {}
}
