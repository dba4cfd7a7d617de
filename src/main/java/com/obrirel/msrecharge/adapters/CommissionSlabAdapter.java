/*
 * Shows commission slab records in a RecyclerView, one row per model, each with a labelled
 * operator name and recharge commission. The constructor keeps a reference to the caller's list,
 * and getItemCount reads that list's size on each layout pass. Any later change the caller makes
 * to the list appears only after the adapter is notified. onCreateViewHolder inflates the row and
 * stores the parent's context. Each ViewHolder looks up its two TextViews once, so binding only
 * sets text.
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
import com.obrirel.msrecharge.models.CommssionSlabModel;

import java.util.ArrayList;
import java.util.List;

/*RecyclerView Adapter*/
public class CommissionSlabAdapter extends RecyclerView.Adapter<CommissionSlabAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the caller and the adapter share one list.
     */
    private List<CommssionSlabModel> commssionSlabModelList;
    private Context mContext;

    // data is passed into the constructor
    public CommissionSlabAdapter(Context context, ArrayList<CommssionSlabModel> commssionSlabModelList) {
        this.mInflater = LayoutInflater.from(context);
        this.commssionSlabModelList = commssionSlabModelList;
    }

    // inflates the row layout from xml when needed
    @Override
    public CommissionSlabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.commission_slab_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CommissionSlabAdapter.ViewHolder holder, int position) {
        // RecyclerView asks only for positions from 0 to size minus 1, so get never goes out of
        // range while the list is unchanged.
        CommssionSlabModel commssionSlabModel = commssionSlabModelList.get(position);

        // Both values are trimmed before the label is added, so a null from either getter throws
        // here; for example " ABC " shows as "Operator : ABC".
        holder.tvOPeratorName.setText("Operator : "+commssionSlabModel.getOperatorname().trim());
                holder.tvRecCommission.setText("Rec. Commission : "+commssionSlabModel.getPackcomm_comm().trim());

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return commssionSlabModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled once in the constructor and reused each time RecyclerView rebinds a recycled row.
         */
        public TextView tvOPeratorName, tvRecCommission;


        public ViewHolder(View itemView) {
            super(itemView);

            tvOPeratorName = itemView.findViewById(R.id.tvCommisionOperatorName);
            tvRecCommission = itemView.findViewById(R.id.tvCommissionAmnt);

        }
    }


}
