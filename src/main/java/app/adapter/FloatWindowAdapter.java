/*
 * Binds float window entries to rows of a RecyclerView. An entry named "navbar" becomes a blank
 * spacer as tall as the device navigation bar. Every other entry shows its name and value in gray
 * and reports clicks to the listener by position. The list is held by reference, not copied, so
 * changes the caller makes are read on the next bind; a null list gives zero rows.
 */
package app.adapter;

import app.auth.onekey.ItemViewHolder;
import app.listener.AccountCallback;
import app.util.DpUtils;
import app.util.ResourceUtil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.R;
import com.brabevel.yysdk.bean.FloatWindowDataBean;

import java.util.ArrayList;

public class FloatWindowAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Activity activity;
    public final LayoutInflater inflater;

    public final ArrayList<FloatWindowDataBean> dataList;

    public AccountCallback listener;

    public FloatWindowAdapter(Activity activity, ArrayList<FloatWindowDataBean> dataList, AccountCallback listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "item_floating_window_detailed_layout"), parent, false);
        // Inflates the detailed float window row layout, looked up by name at run time, and passes
        // view type code 3 to the holder.
        return new ItemViewHolder(activity, convertView, 3);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FloatWindowDataBean itemData = dataList.get(position);
        // The check calls equals on the literal, so a null name falls through to the ordinary row.
        if ("navbar".equals(itemData.getName())) {
            holder.floatingWindowItem.setVisibility(View.GONE);
            holder.navBar.setVisibility(View.VISIBLE);
            // The height is written into the view's existing LayoutParams object. Both
            // visibilities are set on every bind because rows are reused across the two entry
            // kinds.
            ViewGroup.LayoutParams navBarParams = holder.navBar.getLayoutParams();
            navBarParams.height = DpUtils.getNavigationBarHeight(activity.getApplicationContext());
        } else {
            holder.floatingWindowItem.setVisibility(View.VISIBLE);
            holder.navBar.setVisibility(View.GONE);
            // A click passes the bound position to the listener's onItemClick, and the listener
            // maps it back to an entry.
            holder.floatingWindowItem.setOnClickListener(v -> this.onItemClick(position, v));
            holder.itemName.setText(dataList.get(position).getName());
            holder.itemValue.setText(dataList.get(position).getValue());

            holder.itemName.setTextColor(activity.getResources().getColor(R.color.gray_font));
            holder.itemValue.setTextColor(activity.getResources().getColor(R.color.gray_font));
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Forwards only the position; the clicked view is not used.
     */
    private void onItemClick(int position, View view) {
        listener.onItemClick(position);
    }
}
