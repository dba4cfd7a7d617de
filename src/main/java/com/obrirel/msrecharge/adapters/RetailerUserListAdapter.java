/*
 * Lists users by name and mobile number in a RecyclerView, and each row has a button that opens
 * UserRechargeHistoryActivity for that user. The context saved in onCreateViewHolder is used later
 * by the click handler to start the activity, passing the user's id under the key "user_id".
 * filterList swaps in a new backing list and redraws all rows.
 */
package com.obrirel.msrecharge.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.UserRechargeHistoryActivity;
import com.obrirel.msrecharge.models.UserListModel;

import java.util.ArrayList;
import java.util.List;

public class RetailerUserListAdapter extends RecyclerView.Adapter<RetailerUserListAdapter.ViewHolder> {

    private List<UserListModel> userListModelList;
    private LayoutInflater mInflater;
    private Context mContext;


    public RetailerUserListAdapter(Context context, ArrayList<UserListModel> userListModels) {
        this.mInflater = LayoutInflater.from(context);
        this.userListModelList = userListModels;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handler, which runs after binding and needs a context to build the
        // Intent and start the activity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_user_rec_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Final so the anonymous listener below can capture this row's record. Because the
        // listener is reset on each bind, it opens the history of whichever user is currently
        // bound to the holder.
        final UserListModel userListModel = userListModelList.get(position);

        holder.tvRetailerName.setText(userListModel.getCus_name());
        holder.tvMobileNumberRetailer.setText(userListModel.getCus_mobile());
        holder.btnRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at click time, not at bind time, so it uses the record captured when this
                // row was last bound.
                Intent intent = new Intent(mContext, UserRechargeHistoryActivity.class);
                Bundle bundle = new Bundle();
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

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRetailerName, tvMobileNumberRetailer, tvCurrentBalRetailer;
        Button btnRs;


        public ViewHolder(View itemView) {
            super(itemView);
            tvRetailerName = itemView.findViewById(R.id.tvRetailerName);
            tvMobileNumberRetailer = itemView.findViewById(R.id.tvRetailerMobile);
            btnRs = itemView.findViewById(R.id.btnRechHistory);
        }
    }

    /**
     * Replaces the reference rather than copying the list, and redraws every row because no finer
     * change is reported.
     */
    public void filterList(ArrayList<UserListModel> userListModelList) {
        this.userListModelList = userListModelList;
        notifyDataSetChanged();
    }
}
