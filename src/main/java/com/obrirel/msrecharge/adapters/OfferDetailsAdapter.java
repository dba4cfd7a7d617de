/*
 * Lists offers, each with a description and an amount button. Tapping the button saves the trimmed
 * amount through AppPrefs under the key "recAmnt" and then calls onBackPressed on the row's
 * context. That context comes from the RecyclerView parent in onCreateViewHolder and is cast to
 * Activity, so the list must sit in an Activity context. The adapter keeps the caller's list by
 * reference.
 */
package com.obrirel.msrecharge.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.models.OfferSModel;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailsAdapter extends RecyclerView.Adapter<OfferDetailsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<OfferSModel> offerSModelArrayList;
    /**
     * Set in onCreateViewHolder, then used for the currency string and by the click handler.
     */
    private Context mContext;

    // data is passed into the constructor
    public OfferDetailsAdapter(Context context, ArrayList<OfferSModel> offersDescModalArrayList) {
        this.mInflater = LayoutInflater.from(context);
        this.offerSModelArrayList = offersDescModalArrayList;
    }

    // inflates the row layout from xml when needed
    @Override
    public OfferDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_list_layout, parent, false);
        return new OfferDetailsAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(OfferDetailsAdapter.ViewHolder holder, int position) {
        // Final so the click listener can capture this row's offer.
        final OfferSModel offersDescModal = offerSModelArrayList.get(position);
        // Trimmed before display, so a null description from the model throws here.
        holder.tvOfferDescription.setText(offersDescModal.getDesc().trim());
        // The currency string followed by the trimmed amount with no space, so " 199 " shows as
        // the symbol then 199.
        holder.btnAmount.setText(mContext.getResources().getString(R.string.Rs) + offersDescModal.getRs().trim());

        holder.btnAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved value has no currency prefix, so " 199 " is stored as "199". It is
                // written before onBackPressed runs, so it is saved before the screen is left.
                AppPrefs.putStringPref("recAmnt", offersDescModal.getRs().trim(), mContext);
                ((Activity) mContext).onBackPressed();
            }
        });

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return offerSModelArrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per holder in data_list_layout.
         */
        public TextView tvOfferDescription;
        public Button btnAmount;


        public ViewHolder(View itemView) {
            super(itemView);

            tvOfferDescription = itemView.findViewById(R.id.tvOfferDesc);
            btnAmount = itemView.findViewById(R.id.btnAmount);

        }
    }


}
