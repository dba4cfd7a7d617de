/*
 * Lists users with their name, mobile number and a balance button in a RecyclerView. Clicking the
 * button opens MainActivity with that user's mobile number and id in the extras. The adapter is
 * also the completion listener for ShreeaainathApiCalls: walletBalance checks connectivity and
 * sends a request tagged WALLET_BALANCE, and onAPICallCompleteListner parses the reply into the
 * private balance field. Row binding shows the clbal value carried by each record.
 */
package com.obrirel.msrecharge.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.models.UserListModel;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> implements ShreeaainathApiCalls.OnAPICallCompleteListener {
    private List<UserListModel> userListModelList;
    private LayoutInflater mInflater;
    /**
     * Set in onCreateViewHolder. walletBalance and the response handler also use it, so at least
     * one row must have been created before either runs.
     */
    private Context mContext;

    public UserListAdapter(Context context, ArrayList<UserListModel> userListModels) {
        this.mInflater = LayoutInflater.from(context);
        this.userListModelList = userListModels;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_layout, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final UserListModel userListModel = userListModelList.get(position);

        holder.tvRetailerName.setText(userListModel.getCus_name());
        holder.tvMobileNumberRetailer.setText(userListModel.getCus_mobile());
        // A null balance is shown as 0 rather than the text "null" that string concatenation would
        // produce, giving the Rs string followed by " 0".
        if (userListModel.getClbal() == null) {

            holder.btnRs.setText(mContext.getResources().getString(R.string.Rs) + " " + 0);

        } else {

            holder.btnRs.setText(mContext.getResources().getString(R.string.Rs) + " " + userListModel.getClbal());
        }
        // Reattached on every bind so a recycled holder opens the user now bound to it.
        holder.btnRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_mobile", userListModel.getCus_mobile());
                bundle.putString("user_id", userListModel.getCus_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return userListModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRetailerName, tvMobileNumberRetailer, tvCurrentBalRetailer;
        Button btnRs;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
            tvMobileNumberRetailer = itemView.findViewById(R.id.tvRetailerMobile);
            btnRs = itemView.findViewById(R.id.btnRs);
        }
    }

    public void filterList(ArrayList<UserListModel> userListModelList) {
        this.userListModelList = userListModelList;
        notifyDataSetChanged();
    }

    /**
     * Request tag passed to ShreeaainathApiCalls. Replies are routed here when responseType
     * matches it, ignoring case.
     */
    public static final String WALLET_BALANCE = "WALLET_BALANCE";
    /**
     * Holds the last formatted balance from a wallet reply, and stays null until a reply has been
     * handled.
     */
    private String balance = null;

    @Override
    public void onAPICallCompleteListner(Object source, String responseType, String responseMsg) throws JSONException {
        // Replies with any other type are ignored.
        if (responseType.equalsIgnoreCase(WALLET_BALANCE)) {
            Log.e("WALLET BALANCE", responseMsg);
            JSONObject object = new JSONObject(responseMsg);
            String status = object.getString("status");
            Log.e("status", status);
            // Uses contains rather than equals, so any status text containing "true" counts as
            // success. A missing key makes getString or getJSONArray throw JSONException, which
            // this method passes on to its caller.
            if (status.contains("true")) {
                JSONArray jsonArray = object.getJSONArray("result");
                // Each entry overwrites balance, so only the last txn_clbal is kept. For example,
                // entries 100 then 250 leave the Rs string followed by " 250". An empty array
                // leaves the previous value unchanged.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String bal = jsonObject.getString("txn_clbal");
                    Log.e("txn_clbal ", bal);
                    balance = mContext.getResources().getString(R.string.Rs) + " " + bal;
                }
            } else {
                // Any status without "true" is treated as a zero balance.
                balance = mContext.getResources().getString(R.string.Rs) + " " + 0;
            }

        }
    }

    private void walletBalance(String id) {
        // With no connection, no request is made and only a short toast is shown, so balance keeps
        // its previous value.
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {

            // Created with this adapter as the listener, whose onAPICallCompleteListner handles
            // replies tagged WALLET_BALANCE.
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext, WALLET_BALANCE, this);
            shreeaainathApiCalls.walletBalance(id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }
}
