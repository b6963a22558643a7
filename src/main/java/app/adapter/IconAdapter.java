/*
 * Binds a list of icon entries to selectable rows, each showing an image loaded from the entry's
 * pic value and its name. Row clicks report the position to the listener, which maps it back to an
 * entry. The adapter holds the caller's list by reference and shows zero rows for null.
 */
package app.adapter;

import app.auth.onekey.ItemViewHolder;
import app.listener.AccountCallback;
import app.util.ImageLoader;
import app.util.ResourceUtil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.IconDataBean;

import java.util.ArrayList;

/**
 * Rows with an icon and a name. Clicking a row passes its position to the listener's onItemClick.
 */
public class IconAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Activity activity;
    public final LayoutInflater inflater;

    public final ArrayList<IconDataBean> dataList;

    public AccountCallback listener;

    public IconAdapter(Activity activity, ArrayList<IconDataBean> dataList, AccountCallback listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The pay details layout is looked up by name at run time, and the holder receives code 1
        // for this row kind.
        View convertView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "item_pay_details_layout"), parent, false);
        return new ItemViewHolder(activity, convertView, 1);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A new listener is set on each bind, replacing the one left from the row's previous
        // position.
        holder.payDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconAdapter.this.listener.onItemClick(position);
            }
        });

        // Image loading is delegated to ImageLoader, with the activity as context.
        ImageLoader.loadImage(activity, holder.payIcon, dataList.get(position).getPic());
        holder.payIconName.setText(dataList.get(position).getName());
        // Position 0 is set checked as the default choice; a reused row of another position is
        // unchecked.
        holder.payRadioButton.setChecked(position == 0);
    }

}
