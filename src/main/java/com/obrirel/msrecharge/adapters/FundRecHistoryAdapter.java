/*
 * Shows fund-receive history, each row giving the sender agent id, time, transaction id and
 * closing balance. The adapter keeps a reference to the caller's list and offers no way to replace
 * it, so new data means changing that list and notifying the adapter. mContext is captured in
 * onCreateViewHolder and then used during binding to read the currency string.
 */
package com.obrirel.msrecharge.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.models.FundReceiveModel;

import java.util.ArrayList;
import java.util.List;

public class FundRecHistoryAdapter extends RecyclerView.Adapter<FundRecHistoryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference and never replaced after construction.
     */
    private List<FundReceiveModel> fundReceiveModelList;
    private Context mContext;

    // data is passed into the constructor
    public FundRecHistoryAdapter(Context context, ArrayList<FundReceiveModel> fundReceiveModelList) {
        this.mInflater = LayoutInflater.from(context);
        this.fundReceiveModelList = fundReceiveModelList;
    }

    // inflates the row layout from xml when needed
    @Override
    public FundRecHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Set before any bind, since RecyclerView creates a holder before binding it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fund_receive_history_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FundRecHistoryAdapter.ViewHolder holder, int position) {
        // Every row sets all four views, so recycled holders keep nothing from earlier rows.
        FundReceiveModel fundReceiveModel = fundReceiveModelList.get(position);
        holder.tvFrom.setText(fundReceiveModel.getTxn_agentid());
        holder.tvDate.setText(fundReceiveModel.getTxn_time());
        // The currency string, one space, then the raw balance text; a balance of "250.00" shows
        // after the symbol and a space.
        holder.tvBalance.setText(mContext.getResources().getString(R.string.Rs) + " " + fundReceiveModel.getTxn_clbal());
        holder.tvTxnId.setText(fundReceiveModel.getTxn_id());

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return fundReceiveModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor from fund_receive_history_list.
         */
        public TextView tvBalance, tvTxnId, tvDate, tvFrom;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTxnId = itemView.findViewById(R.id.tidTV);
            tvDate = itemView.findViewById(R.id.dateTV);
            tvFrom = itemView.findViewById(R.id.tvFrom);
            // The balance lands in the view whose id is amountTV.
            tvBalance = itemView.findViewById(R.id.amountTV);

        }
    }


}
