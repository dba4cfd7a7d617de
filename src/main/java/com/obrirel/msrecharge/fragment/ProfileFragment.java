/*
 * Shows the name, mobile and type of the logged-in account as AppPrefs holds them, read each time
 * the view is created. The create-user button is shown and given a listener only when the stored
 * type is exactly "distributor" or "master". For every other type it is removed from the layout,
 * so onClick only ever receives it from those accounts.
 */
package com.obrirel.msrecharge.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.activity.CreateUserActivity;
import com.obrirel.msrecharge.utils.AppPrefs;

/**
 * The stored profile of the logged-in account; distributor and master accounts also get the way
 * into CreateUserActivity.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    Context mContext;
    TextView tvProfileName, tvProfileMobile, tvProfileType;
    Button btnCreateUser;
    private int page;
    private String title;

    // newInstance constructor for creating fragment with arguments
    public static ProfileFragment newInstance(int page, String title) {
        ProfileFragment fragmentFirst = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mContext = getContext();
        tvProfileName = view.findViewById(R.id.tvProfileName);
        tvProfileMobile = view.findViewById(R.id.tvProfileMobile);
        tvProfileType = view.findViewById(R.id.tvProfileType);
        btnCreateUser = view.findViewById(R.id.btnCreateUser);
        tvProfileName.setText(AppPrefs.getStringPref("cus_name", mContext));
        tvProfileMobile.setText(AppPrefs.getStringPref("cus_mobile", mContext));
        String cus_type = AppPrefs.getStringPref("cus_type", mContext);
        // LoginActivity stores the type in lower case, so it is upper-cased only for display;
        // "master" shows as "MASTER".
        tvProfileType.setText(cus_type.toUpperCase());
        // The comparison is exact and case-sensitive. It matches only because LoginActivity
        // lower-cases the type before storing it.
        if (cus_type.equals("distributor") || cus_type.equals("master")) {
            btnCreateUser.setVisibility(View.VISIBLE);
            btnCreateUser.setOnClickListener(this);
        } else {
            // GONE rather than INVISIBLE, so the button takes no space. No listener is set, so it
            // cannot fire.
            btnCreateUser.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCreateUser) {
            startActivity(new Intent(mContext, CreateUserActivity.class));
        }
    }
}
