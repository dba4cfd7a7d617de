/*
 * Turns DMR report entries into ledger rows that show the type, amount, date, description, from
 * and to ids, and closing balance. The adapter reuses the ledger_report_list layout and view ids
 * that LedgerReportAdapter also uses. onCreateViewHolder stores the parent context so binding can
 * read the currency string. The list starts as the caller's reference. swap empties it and copies
 * the new items in, then notifies RecyclerView so every row is rebound.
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
import com.obrirel.msrecharge.models.DmrReportModel;

import java.util.ArrayList;
import java.util.List;

public class DmrReportAdapter extends RecyclerView.Adapter<DmrReportAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts as the constructor's list, and swap later mutates that same object.
     */
    private List<DmrReportModel> dmrReportModelList;
    private Context mContext;

    // data is passed into the constructor
    public DmrReportAdapter(Context context, ArrayList<DmrReportModel> dmrReportModelList) {
        this.mInflater = LayoutInflater.from(context);
        this.dmrReportModelList = dmrReportModelList;
    }

    // inflates the row layout from xml when needed
    @Override
    public DmrReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because onBindViewHolder needs a Context for string resources, and the
        // constructor's context is not kept.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ledger_report_list, parent, false);
        return new DmrReportAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DmrReportAdapter.ViewHolder holder, int position) {
        DmrReportModel dmrReportModel = dmrReportModelList.get(position);

        // Only two transaction types fill the row. Any other type shows its date and from/to
        // with a blank type, amount and description, so a recycled holder keeps nothing of its
        // earlier row. The type compare throws if the model returns null.
        if (dmrReportModel.getTxn_type().equalsIgnoreCase("Money Transfer")) {
            holder.tvType.setText("Debit :");
            // No space goes between the currency string and the debit value, so a debit of "500"
            // shows as the currency string followed directly by 500.
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs) + dmrReportModel.getTxn_dbdt());
            holder.tvDate.setText(dmrReportModel.getTxn_time());
            // The description spans two lines, the customer name and then the mobile number.
            holder.tvDesc.setText("Debited To : " + dmrReportModel.getCus_name() + "\n" + dmrReportModel.getCus_mobile());
            holder.tvFrom.setText(dmrReportModel.getTxn_agentid());
            holder.tvTo.setText(dmrReportModel.getTxn_fromto());
        } else if (dmrReportModel.getTxn_type().equalsIgnoreCase("Direct Credit")) {
            holder.tvType.setText("Credit :");
            // Credits read the credit field, and debits above read the debit field.
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs) + dmrReportModel.getTxn_crdt());
            holder.tvDate.setText(dmrReportModel.getTxn_time());
            holder.tvDesc.setText("Credited To : " + dmrReportModel.getCus_name() + "\n" + dmrReportModel.getCus_mobile());
            holder.tvFrom.setText(dmrReportModel.getTxn_agentid());
            holder.tvTo.setText(dmrReportModel.getTxn_fromto());
        } else {
            holder.tvType.setText("");
            holder.tvAmount.setText("");
            holder.tvDate.setText(dmrReportModel.getTxn_time());
            holder.tvDesc.setText("");
            holder.tvFrom.setText(dmrReportModel.getTxn_agentid());
            holder.tvTo.setText(dmrReportModel.getTxn_fromto());
        }

        // Set outside the branches, so every row shows a closing balance whatever its type.
        holder.tvBalance.setText(mContext.getResources().getString(R.string.Rs) + dmrReportModel.getTxn_clbal());

    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Row count follows the held list, including any change made through swap.
        return dmrReportModelList.size();
    }

    /**
     * The held list is cleared before addAll, so passing that same list would leave it empty. The
     * else branch runs only when the constructor was given null.
     */
    public void swap(ArrayList<DmrReportModel> dmrReportModelArrayList) {
        if (dmrReportModelList != null) {
            dmrReportModelList.clear();
            dmrReportModelList.addAll(dmrReportModelArrayList);
        } else {
            dmrReportModelList = dmrReportModelArrayList;
        }
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Resolved once per holder; the ids match the shared ledger layout.
         */
        public TextView tvAmount, tvBalance, tvType, tvDate, tvDesc, tvFrom, tvTo;


        public ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.typeTag);
            tvDate = itemView.findViewById(R.id.tvDateLedger);
            tvAmount = itemView.findViewById(R.id.tvAmnt);
            tvDesc = itemView.findViewById(R.id.descriptionTV);
            // The closing balance goes into the view with id amountTV, and the transaction amount
            // goes into tvAmnt above.
            tvBalance = itemView.findViewById(R.id.amountTV);
            tvFrom = itemView.findViewById(R.id.tvFromId);
            tvTo = itemView.findViewById(R.id.tvToId);

        }
    }


}
