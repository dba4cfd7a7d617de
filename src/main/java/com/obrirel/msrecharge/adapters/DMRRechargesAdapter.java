/*
 * Renders money-transfer history rows: transaction id, date, status description, amount, closing
 * balance, account number and a status icon. The status text also decides whether the dispute
 * button shows. mContext is set in onCreateViewHolder and read in onBindViewHolder, which
 * RecyclerView always calls after a holder exists. filterList points the adapter at a new list,
 * while swap empties the held list and refills it. Both then redraw every row.
 */
package com.obrirel.msrecharge.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.models.DMRRechargeModel;

import java.util.ArrayList;
import java.util.List;

public class DMRRechargesAdapter extends RecyclerView.Adapter<DMRRechargesAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The list the rows come from: filterList replaces the reference, and swap clears and refills
     * the list in place.
     */
    private List<DMRRechargeModel> rechargeHistoryModalList;
    private Context mContext;
    public static final String imgUrl = "https://cdn.example/assets/operator_img/";


    // data is passed into the constructor
    public DMRRechargesAdapter(Context context, ArrayList<DMRRechargeModel> rechargeHistoryModalList) {
        this.mInflater = LayoutInflater.from(context);
        this.rechargeHistoryModalList = rechargeHistoryModalList;
    }

    // inflates the row layout from xml when needed
    @Override
    public DMRRechargesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved so onBindViewHolder can read the currency string resource.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dmr_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DMRRechargesAdapter.ViewHolder holder, int position) {
        DMRRechargeModel rechargeHistoryModal = rechargeHistoryModalList.get(position);
        holder.tvTxnId.setText(rechargeHistoryModal.getTxn_id());
        holder.tvDate.setText(rechargeHistoryModal.getReqdate());
        holder.tvOperatorId.setText(rechargeHistoryModal.getStatusdesc());
        // The currency string, a space, then the raw amount text; the closing balance on the next
        // line uses the same form.
        holder.tvRecAmount.setText(mContext.getResources().getString(R.string.Rs) + " " + rechargeHistoryModal.getAmount());
        holder.tvBalance.setText(mContext.getResources().getString(R.string.Rs) + " " + rechargeHistoryModal.getTxn_clbal());
        holder.tvStatus.setText(rechargeHistoryModal.getStatus());
        holder.tvRecnNumber.setText("Account Number " + rechargeHistoryModal.getMobileno());


        // Matched ignoring case, and a null status throws here. For example "success" is rewritten
        // as "SUCCESS", gets the check icon and is the only case that shows the dispute button.
        // Every branch sets both the icon and the button visibility, so a recycled holder never
        // keeps the state of its earlier row.
        String status = rechargeHistoryModal.getStatus();
        if (status.equalsIgnoreCase("FAILED")) {
            holder.tvStatus.setText("FAILED");
            holder.ivStatus.setImageResource(R.drawable.ic_failed);
            holder.btnDispute.setVisibility(View.GONE);
        } else if (status.equalsIgnoreCase("SUCCESS")) {
            holder.tvStatus.setText("SUCCESS");
            holder.ivStatus.setImageResource(R.drawable.checked_right);
            holder.btnDispute.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("PENDING")) {
            holder.tvStatus.setText("PENDING");
            holder.ivStatus.setImageResource(R.drawable.ic_pending);
            holder.btnDispute.setVisibility(View.GONE);
        } else {
            // An unknown status keeps the raw text set above, but its icon is cleared.
            holder.ivStatus.setImageDrawable(null);
            holder.btnDispute.setVisibility(View.GONE);
        }
        holder.btnDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Counts whichever list is held now, which after filterList is the filtered one.
        return rechargeHistoryModalList.size();
    }


    /**
     * The reference is swapped without copying, so later edits the caller makes to that list
     * change the rows once the adapter is notified.
     */
    public void filterList(ArrayList<DMRRechargeModel> rechargeHistoryModalList) {
        // replaces the shown list with the filtered one
        this.rechargeHistoryModalList = rechargeHistoryModalList;
        notifyDataSetChanged();
    }

    /**
     * clear runs before addAll, so the argument must be a different list from the one held; after
     * filterList the held list is the caller's filtered list, and that list is what gets emptied.
     * The else branch is reached only when the constructor was given null.
     */
    public void swap(ArrayList<DMRRechargeModel> dmrRechargeModalArrayList) {
        if (rechargeHistoryModalList != null) {
            rechargeHistoryModalList.clear();
            rechargeHistoryModalList.addAll(dmrRechargeModalArrayList);
        } else {
            rechargeHistoryModalList = dmrRechargeModalArrayList;
        }
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder in the constructor, so binding never searches the view tree.
         */
        public TextView tvRecAmount, tvBalance, tvTxnId, tvDate, tvOperatorId,
                tvStatus, tvRecnNumber;
        public ImageView ivStatus, ivOperator;
        /**
         * Package-private, unlike the other views, but still reachable from onBindViewHolder in
         * this class.
         */
        Button btnDispute;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTxnId = itemView.findViewById(R.id.tvTxnId);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvOperatorId = itemView.findViewById(R.id.tvOperatorId);
            tvRecAmount = itemView.findViewById(R.id.tvRecAmnt);
            tvBalance = itemView.findViewById(R.id.tvBalance);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvRecnNumber = itemView.findViewById(R.id.tvRecnNumber);
            btnDispute = itemView.findViewById(R.id.btnDispute);
            ivOperator = itemView.findViewById(R.id.ivOperator);
            ivStatus = itemView.findViewById(R.id.ivStatus);


        }
    }

}
