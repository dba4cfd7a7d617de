/*
 * Renders ledger entries as rows showing type, amount, date, description, from and to ids, and
 * closing balance. Fund Transfer entries count as debits and Direct Credit entries as credits.
 * onCreateViewHolder inflates ledger_report_list and stores the parent context used for the
 * currency string. The adapter holds the caller's list by reference. swap clears that list,
 * refills it from the argument and notifies RecyclerView to redraw all rows.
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
import com.obrirel.msrecharge.models.LedgerReportModel;

import java.util.ArrayList;
import java.util.List;

public class LedgerReportAdapter extends RecyclerView.Adapter<LedgerReportAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts as the constructor's argument, and swap refills this same object in place.
     */
    private List<LedgerReportModel> ledgerReportModelList;
    private Context mContext;

    // data is passed into the constructor
    public LedgerReportAdapter(Context context, ArrayList<LedgerReportModel> ledgerReportModelList) {
        this.mInflater = LayoutInflater.from(context);
        this.ledgerReportModelList = ledgerReportModelList;
    }

    // inflates the row layout from xml when needed
    @Override
    public LedgerReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the resource lookups during binding, because the constructor's context is not
        // stored.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ledger_report_list, parent, false);
        return new LedgerReportAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(LedgerReportAdapter.ViewHolder holder, int position) {
        LedgerReportModel ledgerReportModel = ledgerReportModelList.get(position);

        // The row is filled only for "Fund Transfer" as a debit and "Direct Credit" as a credit,
        // matched ignoring case. Other types show their date and ids with the type, amount and
        // description blank. A null type throws.
        if (ledgerReportModel.getTxn_type().equalsIgnoreCase("Fund Transfer")) {
            holder.tvType.setText("Debit :");
            // The debit field is appended straight after the currency string with no space, for
            // example the symbol followed by "1000".
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs) + ledgerReportModel.getTxn_dbdt());
            holder.tvDate.setText(ledgerReportModel.getTxn_time());
            // Two-line description: the customer name, a newline, then the customer mobile number.
            holder.tvDesc.setText("Debited To : " + ledgerReportModel.getCus_name() + "\n" + ledgerReportModel.getCus_mobile());
            holder.tvFrom.setText(ledgerReportModel.getTxn_agentid());
            holder.tvTo.setText(ledgerReportModel.getTxn_fromto());
        } else if (ledgerReportModel.getTxn_type().equalsIgnoreCase("Direct Credit")) {
            holder.tvType.setText("Credit :");
            // Credits read the credit field instead of the debit field used above.
            holder.tvAmount.setText(mContext.getResources().getString(R.string.Rs) + ledgerReportModel.getTxn_crdt());
            holder.tvDate.setText(ledgerReportModel.getTxn_time());
            holder.tvDesc.setText("Credited To : " + ledgerReportModel.getCus_name() + "\n" + ledgerReportModel.getCus_mobile());
            holder.tvFrom.setText(ledgerReportModel.getTxn_agentid());
            holder.tvTo.setText(ledgerReportModel.getTxn_fromto());
        } else {
            holder.tvType.setText("");
            holder.tvAmount.setText("");
            holder.tvDate.setText(ledgerReportModel.getTxn_time());
            holder.tvDesc.setText("");
            holder.tvFrom.setText(ledgerReportModel.getTxn_agentid());
            holder.tvTo.setText(ledgerReportModel.getTxn_fromto());
        }

        // Written for every type, so even rows with a blank type show a closing balance.
        holder.tvBalance.setText(mContext.getResources().getString(R.string.Rs) + ledgerReportModel.getTxn_clbal());

    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Reflects the held list, including content copied in by swap.
        return ledgerReportModelList.size();
    }

    /**
     * Because clear runs before addAll, the argument must not be the list already held. The else
     * branch covers only a null list from the constructor.
     */
    public void swap(ArrayList<LedgerReportModel> ledgerReportModelArrayList) {
        if (ledgerReportModelList != null) {
            ledgerReportModelList.clear();
            ledgerReportModelList.addAll(ledgerReportModelArrayList);
        } else {
            ledgerReportModelList = ledgerReportModelArrayList;
        }
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Resolved once per holder from the ledger layout ids.
         */
        public TextView tvAmount, tvBalance, tvType, tvDate, tvDesc, tvFrom, tvTo;


        public ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.typeTag);
            tvDate = itemView.findViewById(R.id.tvDateLedger);
            tvAmount = itemView.findViewById(R.id.tvAmnt);
            tvDesc = itemView.findViewById(R.id.descriptionTV);
            // The closing balance goes into the view with id amountTV, while the amount uses
            // tvAmnt.
            tvBalance = itemView.findViewById(R.id.amountTV);
            tvFrom = itemView.findViewById(R.id.tvFromId);
            tvTo = itemView.findViewById(R.id.tvToId);

        }
    }


}
