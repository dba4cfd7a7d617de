/*
 * Shows a list of recharge records in a RecyclerView, one row per record in the held list.
 * onCreateViewHolder inflates a row and saves the parent's context. onBindViewHolder then uses
 * that context for the currency string and for Glide, which fetches the operator image by
 * appending the record's image name to imgUrl. The status text decides which status icon is shown
 * and whether the dispute button appears. filterList and swap replace or refill the backing list,
 * then redraw every row with notifyDataSetChanged.
 */
package com.obrirel.msrecharge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.models.RecentRechargeHistoryModal;

import java.util.ArrayList;
import java.util.List;

public class RecentRechargesAdapter extends RecyclerView.Adapter<RecentRechargesAdapter.ViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder and by size in getItemCount. The
     * constructor keeps the caller's list reference, so changes the caller makes to that list
     * appear after a notify call.
     */
    private List<RecentRechargeHistoryModal> rechargeHistoryModalList;
    private LayoutInflater mInflater;
    /**
     * Set in onCreateViewHolder, not in the constructor, so it is null until the first row is
     * created. Binding always runs after creation and relies on it.
     */
    private Context mContext;

    /**
     * Base for operator logos. The row's image name is appended directly, so the base must keep
     * its trailing slash.
     */
    public static final String imgUrl = "https://operator-images.example/assets/operator_img/";


    public RecentRechargesAdapter(Context context, ArrayList<RecentRechargeHistoryModal> rechargeHistoryModalList) {
        this.mInflater = LayoutInflater.from(context);
        this.rechargeHistoryModalList = rechargeHistoryModalList;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for binding, because the resource strings and Glide both need a context. The
        // parent's context is the one the rows are shown in.
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recent_recharges, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecentRechargeHistoryModal rechargeHistoryModal = rechargeHistoryModalList.get(position);

        holder.tvTxnId.setText(rechargeHistoryModal.getTxn_id());
        holder.tvDate.setText(rechargeHistoryModal.getReqdate());
        holder.tvOperatorId.setText(rechargeHistoryModal.getStatusdesc());
        // Shows the Rs string, a space, then the raw amount. For example, an amount of "199"
        // becomes the Rs string followed by " 199".
        holder.tvRecAmount.setText(mContext.getResources().getString(R.string.Rs) + " " + rechargeHistoryModal.getAmount());
        holder.tvBalance.setText(mContext.getResources().getString(R.string.Rs) + " " + rechargeHistoryModal.getTxn_clbal());
        holder.tvStatus.setText(rechargeHistoryModal.getStatus());
        // Two-line label: the operator name and ",No." on the first line, and the mobile number
        // after the line break.
        holder.tvRecnNumber.setText("Recharge of " + rechargeHistoryModal.getOperatorname() + " ,No.\n" + rechargeHistoryModal.getMobileno());
        // Glide loads the logo asynchronously and clears any earlier request on this ImageView
        // when a recycled holder is rebound.
        Glide.with(mContext)
                .load(imgUrl+rechargeHistoryModal.getOperator_image())
                .into(holder.ivOperator);
        // A null status throws here. Any value other than the three matched leaves tvStatus with
        // the raw text, no icon and no dispute button.
        String status = rechargeHistoryModal.getStatus();
        // Matching ignores case, but the label is rewritten in upper case, so "success" is
        // displayed as "SUCCESS". Every branch sets both the icon and the button visibility.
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
            // Clearing the icon and hiding the button matters because holders are recycled.
            // Without this, a row with an unknown status would keep the icon and button from the
            // record it showed before.
            holder.ivStatus.setImageDrawable(null);
            holder.btnDispute.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // record.
        holder.btnDispute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView asks for a count.
        return rechargeHistoryModalList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resolved once per holder in the constructor and reused on every bind.
         */
        public TextView tvTxnId, tvDate, tvOperatorId, tvRecAmount, tvBalance, tvStatus, tvRecnNumber;
        public ImageView ivOperator, ivStatus;
        Button btnDispute;


        /**
         * Looks up each child view once, so scrolling does not repeat findViewById. Each id must
         * exist in list_recent_recharges, or the matching field stays null.
         */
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

    /**
     * Adopts the given list without copying it, so the caller's filtered list becomes the backing
     * list. notifyDataSetChanged redraws all rows because no per-item change is reported.
     */
    public void filterList(ArrayList<RecentRechargeHistoryModal> rechargeList) {
        rechargeHistoryModalList = rechargeList;
        notifyDataSetChanged();
    }

    /**
     * Unlike filterList, this keeps the current list object and refills it with clear then addAll,
     * so anyone holding the old reference sees the new contents. If the argument is the same
     * object as the current list, clear empties it before addAll, leaving zero rows. When no list
     * is held yet, the argument itself is adopted.
     */
    public void swap(ArrayList<RecentRechargeHistoryModal> rechargeHistoryModalList) {
        if (this.rechargeHistoryModalList != null) {
            this.rechargeHistoryModalList.clear();
            this.rechargeHistoryModalList.addAll(rechargeHistoryModalList);
        } else {
            this.rechargeHistoryModalList = rechargeHistoryModalList;
        }
        notifyDataSetChanged();
    }

}
