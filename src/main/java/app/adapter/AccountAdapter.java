/*
 * Shows the accounts held by AccountStore as rows, in the reverse of the store map's iteration
 * order. refresh reloads the map and a parallel name list from the store. Rows are looked up by
 * position in accountNames and then by name in accounts, so the two must always be rebuilt
 * together. A row click hands the selected account to the listener, and a delete removes it from
 * the store and refreshes. Every refresh ends with the listener's onCancel, and calls onStart
 * first when no accounts remain.
 */
package app.adapter;

import app.auth.onekey.ItemViewHolder;
import app.listener.AccountCallback;
import app.util.AccountStore;
import app.util.ResourceUtil;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class AccountAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Activity activity;
    public final LayoutInflater inflater;

    public AccountCallback listener;

    public LinkedHashMap<String, AccountDataBean> accounts;
    public ArrayList<String> accountNames;

    /**
     * Stays false during the constructor's refresh, so notifyDataSetChanged is skipped before the
     * adapter is attached; the listener callbacks still fire at that point.
     */
    public boolean initialized = false;

    public AccountAdapter(Activity activity, AccountCallback listener) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;

        this.refresh();
        this.initialized = true;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(ResourceUtil.getResourceId(activity, "layout", "item_optional_account_layout"), parent, false);
        return new ItemViewHolder(activity, convertView, 2);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        // Each click looks up accountNames at the position captured here, so it relies on the list
        // still matching what was bound.
        viewHolder.accountDeleteView.setOnClickListener(view -> this.onRemoveClick(position, view));
        viewHolder.accountLayout.setOnClickListener(view -> this.onAccountClick(position, view));
        viewHolder.accountUserName.setText(accountNames.get(position));

    }

    @Override
    public int getItemCount() {
        return accounts == null ? 0 : accounts.size();
    }

    private void onRemoveClick(int position, View view) {
        AccountStore.removeAccount(accountNames.get(position));
        this.refresh();
    }

    private void onAccountClick(int position, View view) {
        listener.onAccount(accounts.get(accountNames.get(position)));
    }

    public final void refresh() {
        accounts = AccountStore.getAccounts();
        accountNames = new ArrayList<>();
        accountNames.addAll(accounts.keySet());
        // Reverses the map order: keys inserted a, b, c become rows c, b, a.
        Collections.reverse(accountNames);
        if (initialized) {
            notifyDataSetChanged();
        }
        if (accounts.size() == 0) {
            if (listener != null) {
                listener.onStart();
            }
        }

        if (listener != null){
            listener.onCancel();
        }
    }


}
