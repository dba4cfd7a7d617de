/*
 * Lists operators from MobileRechargeModal items, showing each operator name in a row of
 * operator_list_layout. The adapter keeps a reference to the caller's list and reads its size for
 * the row count. On each bind it sets the name and attaches a click listener to the whole row. The
 * holder resolves the name TextView once when it is created.
 */
package com.obrirel.msrecharge.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.models.MobileRechargeModal;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, so the caller's later changes to the list show once the adapter is
     * notified.
     */
    private ArrayList<MobileRechargeModal> mDataset;
    Context mContext;


    // data is passed into the constructor
    public DataAdapter(Context context, ArrayList<MobileRechargeModal> mDataset) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataset = mDataset;
    }

    // type of view we creating.
    @Override
    public DataAdapter.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operator_list_layout, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void
    onBindViewHolder(final DataAdapter.ViewHolder holder, final int position) {
        // Declared final so the anonymous click listener below is allowed to capture it.
        final MobileRechargeModal mobileRechargeModal = mDataset.get(position);
        // The name is set without trimming, so any surrounding spaces show as they are.
        holder.mTextView.setText(mobileRechargeModal.getOperatorname());

        // itemView is the inflated row root, so the listener covers the whole row; each bind
        // replaces the listener left by the previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }


    @Override
    public int getItemCount() {
        // Equals the size of the held list at the moment RecyclerView asks.
        return mDataset.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView imageView;
        public TextView tvBankName, tvTransactionId, tvDescription, tvTime;


        ViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.tvOperatorName);
        }

    }

}
