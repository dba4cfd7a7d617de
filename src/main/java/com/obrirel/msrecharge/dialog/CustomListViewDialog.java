/*
 * Shows a caller-built DataAdapter as a vertical list inside an untitled dialog. The rows and any
 * handling of clicks on them live entirely in the adapter.
 */
package com.obrirel.msrecharge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.adapters.DataAdapter;

/**
 * A dialog that shows the rows of the given adapter in a list.
 */
public class CustomListViewDialog extends Dialog {
    public Activity activity;
    DataAdapter adapter;

    public CustomListViewDialog(Activity activity, DataAdapter adapter) {
        super(activity);
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }
}
