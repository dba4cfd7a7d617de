/*
 * Home screen: a toolbar showing the wallet balance, a banner ad, and a ViewPager of tabbed
 * fragments. The tab count depends on the stored cus_type: distributor and master accounts get
 * seven pages, including the user list and user recharge history, and all others get five. The
 * intent extras user_mobile and rec_amount are kept and exposed through getUserMobile and
 * getRecAmount.
 * The balance is requested at start and on refresh; the reply arrives tagged WALLET_BALANCE and is
 * written into tvBalance.
 */
package com.obrirel.msrecharge.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obrirel.msrecharge.R;
import com.obrirel.msrecharge.fragment.ProfileFragment;
import com.obrirel.msrecharge.fragment.RecentRechargesFragment;
import com.obrirel.msrecharge.fragment.ReportFragment;
import com.obrirel.msrecharge.fragment.ServicesFragment;
import com.obrirel.msrecharge.fragment.SupportFragment;
import com.obrirel.msrecharge.fragment.UserListFragment;
import com.obrirel.msrecharge.fragment.UserRechargeHistoryFragment;
import com.obrirel.msrecharge.network.ShreeaainathApiCalls;
import com.obrirel.msrecharge.utils.AppCommonMethods;
import com.obrirel.msrecharge.utils.AppPrefs;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ShreeaainathApiCalls.OnAPICallCompleteListener {
    Context mContext = this;
    PagerTabStrip tabs;
    int NUM_ITEMS;
    ViewPager vpPager;
    FragmentPagerAdapter adapterViewPager;
    ImageView ivRefresh;
    TextView tvBalance;
    TextView tvUtility;

    String user_mobile_frm_userList;
    String rec_amount;
    String cus_id;
    String user_id;
    Bundle bundle;
     /**
      * Tag for the balance request; the callback compares it ignoring case.
      */
     String WALLET_BALANCE="WALLET_BALANCE";
     Timer t = new Timer();

    private FragmentRefreshListener fragmentRefreshListener;

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Callback type that another component can register through setFragmentRefreshListener; the
     * getter returns null until one is set.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Saves manufacturer and model joined by a space into preferences on every launch.
        AppPrefs.putStringPref("device_name", Build.MANUFACTURER + " " + Build.MODEL, mContext);
        tvBalance = toolbar.findViewById(R.id.tvBalance);
        tvUtility = toolbar.findViewById(R.id.tvUtility);
        ivRefresh = toolbar.findViewById(R.id.ivRefresh);

        // The completion callback is empty, and the ad request below is sent right away without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        cus_id = AppPrefs.getStringPref("cus_id", mContext);
        // The compare ignores case, so a stored "MASTER" still gives 7 tabs. Any other type gives
        // 5, and positions 5 and 6 (user list and user recharge history) are then never created.
        if (!AppPrefs.getStringPref("cus_type", mContext).equalsIgnoreCase("distributor") && !AppPrefs.getStringPref("cus_type", mContext).equalsIgnoreCase("master")) {
            NUM_ITEMS = 5;
        } else {
            NUM_ITEMS = 7;
        }

        bundle = getIntent().getExtras();
        // Without extras both values become empty strings, so the getters return "" rather than
        // null in that case.
        if (bundle != null) {
            user_mobile_frm_userList = bundle.getString("user_mobile");
            rec_amount = bundle.getString("rec_amount");
        } else {
            user_mobile_frm_userList = "";
            rec_amount = "";
        }
        walletBalance(cus_id);

        vpPager = findViewById(R.id.vpPager);
        // The tab count is fixed when the adapter is built and is not re-read from preferences
        // later.
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), NUM_ITEMS);
        vpPager.setAdapter(adapterViewPager);

        tabs = findViewById(R.id.pager_header);
        tabs.setTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        tabs.setTextColor(getResources().getColor(R.color.white));


        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {

                // Each selection tells the adapter its data changed. For position 1,
                // instantiateItem hands back the fragment already added for that page if one
                // exists, and its onResume is invoked directly so the list reloads.
                vpPager.getAdapter().notifyDataSetChanged();

                if (position == 1) {
                    // The cast holds only while getItem returns RecentRechargesFragment for
                    // position 1; reordering the pages would break it.
                    RecentRechargesFragment fragment = (RecentRechargesFragment) vpPager.getAdapter().instantiateItem(vpPager, position);
                    fragment.onResume();
                    vpPager.getAdapter().notifyDataSetChanged();
                }

            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the same adapter again rebuilds the pages, so the current index is saved
                // first and restored after, then the balance is fetched again.
                int currentPage = vpPager.getCurrentItem();
                vpPager.setAdapter(adapterViewPager);
                vpPager.setCurrentItem(currentPage);
                walletBalance(cus_id);

            }
        });
    }

    @Override
    public void onAPICallCompleteListner(Object object, String apiUrl, String responseString) throws JSONException {
        if (apiUrl.equalsIgnoreCase(WALLET_BALANCE)) {
            Log.e("WALLET BALANCE", responseString);
            JSONObject jsonObject = new JSONObject(responseString);
            String status = jsonObject.getString("status");
            Log.e("status", status);
            // Each entry's txn_clbal overwrites tvBalance, so with several entries only the last
            // one stays on screen.
            if (status.contains("true")) {

                JSONArray result = jsonObject.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject txn_clbal_object = result.getJSONObject(i);
                    String balance = txn_clbal_object.getString("txn_clbal");
                    Log.e("txn_clbal ", balance);
                    tvBalance.setText(balance);

                }
            } else {
                // A failed status shows a toast and leaves the old balance text in place.
                Toast.makeText(mContext, "Unable to get Balance", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Offline it shows a toast only; no request is sent and tvBalance is left unchanged.
     */
    public void walletBalance(String cus_id) {
        if (new AppCommonMethods(mContext).isNetworkAvailable()) {
            ShreeaainathApiCalls shreeaainathApiCalls = new ShreeaainathApiCalls(mContext,WALLET_BALANCE, this);
            shreeaainathApiCalls.walletBalance(cus_id);
        } else {
            Toast.makeText(mContext, "Internet Error", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the value taken in onCreate: an empty string without extras, or null if extras were
     * present but lacked user_mobile.
     */
    public String getUserMobile() {
        return user_mobile_frm_userList;
    }

    /**
     * Same rules as getUserMobile, for the rec_amount extra.
     */
    public String getRecAmount() {
        return rec_amount;
    }


    @Override
    public void onBackPressed() {
        showExitConfirmation();
    }

    /**
     * Rebuilds the pages by setting the adapter again, then shows currentPage.
     */
    public void setupViewPager(int currentPage) {
        adapterViewPager.getItem(vpPager.getCurrentItem());
        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(currentPage);

    }

    /**
     * Page order must match getPageTitle and the position 1 cast in onPageSelected. The index
     * given to newInstance is not always the position: position 2 passes 3, and position 6 passes
     * 2.
     */
    public static class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Per-instance count taken from the constructor; with 5, positions 5 and 6 are never
         * requested.
         */
        int NUM_ITEMS;

        public MyPagerAdapter(FragmentManager fragmentManager, int numItems) {
            super(fragmentManager);
            NUM_ITEMS = numItems;

        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return ServicesFragment.newInstance(0, "Services");
                case 1:
                    return RecentRechargesFragment.newInstance(1, "Recent Recharges");
                case 2:
                    return ReportFragment.newInstance(3, "Report");
                case 3:
                    return ProfileFragment.newInstance(4, "Profile");
                case 4:
                    return SupportFragment.newInstance(5, "Support");
                case 5:
                    return UserListFragment.newInstance(6, "User List");
                case 6:
                    return UserRechargeHistoryFragment.newInstance(2, "User Recharges");

                default:
                    return null;
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int i) {

            switch (i) {
                case 0:
                    return "SERVICES";
                case 1:
                    return "RECENT RECHARGES";
                case 2:
                    return "REPORT";
                case 3:
                    return "PROFILE";
                case 4:
                    return "SUPPORT";
                case 5:
                    return "USER LIST";
                case 6:
                    return "USER RECHARGE HISTORY";

                default:
                    return null;
            }
        }

    }

    /**
     * OK finishes this activity and the ones below it in the task that share its affinity; CANCEL,
     * back or a tap outside just closes the dialog.
     */
    private void showExitConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Attention!");
        builder.setMessage("Do you want to Exit?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                        finishAffinity();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog exitDialog = builder.create();
        exitDialog.show();

    }

}
