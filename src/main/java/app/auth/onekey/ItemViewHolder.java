/*
 * Binds the views of one RecyclerView row, choosing which group of fields to look up from the type
 * given to the constructor: 1 for a payment-option row, 2 for a saved-account row, 3 for a
 * floating-window detail row. View ids are resolved by name at run time through ResourceUtil.
 * Fields of the groups not chosen stay null, so callers must read only the fields that match the
 * type they passed.
 */
package app.auth.onekey;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtil;

import com.brabevel.yysdk.view.customize.PayRadioButton;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * 是否选中
     * */
    public PayRadioButton payRadioButton;
    /**
     * 支付详情布局
     * */
    public LinearLayout payDetailsLayout;
    /**
     * 支付详情图标
     * */
    public ImageView payIcon;
    /**
     * 支付详情name
     * */
    public TextView payIconName;
    /**
     * item账号布局
     * */
    public RelativeLayout accountLayout;
    /**
     * item账号布局的user_name
     * */
    public TextView accountUserName;
    /**
     * item账号布局的删除view
     * */
    public ImageView accountDeleteView;
    /**
     * 悬浮窗详情item布局
     * */
    public RelativeLayout floatingWindowItem;
    /**
     * 悬浮窗详情item布局内第一个TextView
     * */
    public TextView itemName;
    /**
     * 悬浮窗详情item布局内第二个TextView
     * */
    public TextView itemValue;
    /**
     * 悬浮窗详情item底部导航
     * */
    public View navBar;

    /**
     * Each case looks up ids by name in the id resource type. For example, type 2 sets only
     * accountLayout, accountUserName and accountDeleteView, and leaves the payment and
     * floating-window fields null.
     */
    public ItemViewHolder(Context context, View itemView, int type) {
        super(itemView);
        switch (type) {
            case 1:
                payDetailsLayout = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "lin_pay_details_layout"));
                payIcon = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_pay_details_icon"));
                payIconName = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_pay_details_icon_name"));
                payRadioButton = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "rbtn_pay_details_icon_optional_box"));
                break;
            case 2:
                accountLayout = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_item_optional_account_layout"));
                accountUserName = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_item_optional_account_user_name"));
                accountDeleteView = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "iv_item_optional_account_delete_view"));
                break;
            case 3:
                // itemName takes the id ending in name1 and itemValue the one ending in name2, so
                // the value is read from the second text view.
                floatingWindowItem = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "rl_floating_window_detailed_item"));
                itemName = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_floating_window_detailed_item_user_name1"));
                itemValue = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "tv_floating_window_detailed_item_user_name2"));
                navBar = itemView.findViewById(ResourceUtil.getResourceId(context, "id", "view_nav_bar"));
                break;

            // Any other type binds nothing, so every field stays null and the holder only wraps
            // itemView.
            default:
                break;

        }
    }
}
