/*
 * Tests login and the main screen against the seeded accounts: which tabs each account type sees,
 * what login stores in preferences, how bad or empty input is rejected, and the toolbar balance,
 * news ticker, exit prompt and offline refresh.
 */
package com.obrirel.msrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrirel.msrecharge.activity.LoginActivity;
import com.obrirel.msrecharge.activity.MainActivity;
import com.obrirel.msrecharge.fragment.ServicesFragment;
import com.obrirel.msrecharge.utils.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login and the main screen. */
public class MainScreenTest extends AppTestBase {

    /**
     * Joins the adapter's page titles, each followed by ';', so the expected strings end with a
     * ';' as well.
     */
    private static String titles(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vpPager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(pager.getAdapter().getPageTitle(i)).append(';');
        }
        return titles.toString();
    }

    @Test
    public void retailerLogsInAndSeesFiveTabs() {
        MainActivity main = login("9000000003", "ret@1");
        assertEquals("SERVICES;RECENT RECHARGES;REPORT;PROFILE;SUPPORT;", titles(main));
        assertEquals("3", AppPrefs.getStringPref("cus_id", main));
        assertEquals("retailer", AppPrefs.getStringPref("cus_type", main));
        assertEquals("9000000003", AppPrefs.getStringPref("cus_mobile", main));
        assertEquals("Ravi Kumar", AppPrefs.getStringPref("cus_name", main));
    }

    @Test
    public void distributorAndMasterAlsoSeeUserTabs() {
        // Distributor and master accounts get the same two extra pages after the five a retailer
        // sees.
        String seven = "SERVICES;RECENT RECHARGES;REPORT;PROFILE;SUPPORT;USER LIST;USER RECHARGE HISTORY;";
        assertEquals(seven, titles(login("9000000002", "dist@1")));
        assertEquals(seven, titles(login("9000000001", "master@1")));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithMessage() {
        LoginActivity activity = launch();
        setText(activity, R.id.etLoginMobile, "9000000003");
        setText(activity, R.id.etLoginPassword, "wrong");
        click(activity, R.id.btnLogin);
        // The toast appears only after the server answers, so the test waits for its text instead
        // of checking once.
        waitUntil(() -> "Invalid Mobile Number or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyLoginFieldsShowErrorsAndSendNothing() {
        LoginActivity activity = launch();
        // Each click checks one field: first with both fields empty, then with only the password
        // empty.
        click(activity, R.id.btnLogin);
        assertEquals("Enter Mobile Number", ((TextView) activity.findViewById(R.id.etLoginMobile)).getError().toString());
        setText(activity, R.id.etLoginMobile, "9000000003");
        click(activity, R.id.btnLogin);
        assertEquals("Enter Password", ((TextView) activity.findViewById(R.id.etLoginPassword)).getError().toString());
        // settle lets any late reply arrive, so the null toast and the missing start show that
        // nothing was answered.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toolbarShowsBalanceAndRefreshFetchesTheNewOne() throws Exception {
        MainActivity main = login("9000000003", "ret@1");
        // The seed balance of account 3 is 1000; a 25 recharge made directly on the server leaves
        // 975, which the toolbar shows only after the refresh icon asks again.
        waitUntil(() -> balance(main).equals("1000"));
        server("recharge", "cus_id=3&mobile=9811111111&amount=25&operator=141");
        click(main, R.id.ivRefresh);
        waitUntil(() -> balance(main).equals("975"));
    }

    @Test
    public void tickerShowsNewestNews() {
        MainActivity main = login("9000000003", "ret@1");
        ServicesFragment services = page(main, 0, ServicesFragment.class);
        TextView news = services.getView().findViewById(R.id.tvNews);
        // The expected text is the "News :" prefix followed directly by the newest item, with no
        // space after the colon.
        waitUntil(() -> news.getText().toString().equals("News :New Jio data plans are live"));
    }

    @Test
    public void backAsksBeforeExitAndOkFinishes() {
        MainActivity main = login("9000000003", "ret@1");
        main.onBackPressed();
        // button1 is the positive button of an AlertDialog, here the one that confirms the exit.
        clickDialog(waitForDialog("Do you want to Exit?"), android.R.id.button1);
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBalanceRequestShowsInternetErrorAndSendsNothing() throws Exception {
        MainActivity main = login("9000000003", "ret@1");
        waitUntil(() -> balance(main).equals("1000"));
        server("recharge", "cus_id=3&mobile=9811111111&amount=25&operator=141");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(main, R.id.ivRefresh);
        // Checked at once, with no wait: the offline toast comes from the click itself, not from a
        // reply.
        assertEquals("Internet Error", ShadowToast.getTextOfLatestToast());
        settle();
        // The server balance is already 975, so a toolbar still showing 1000 after settle proves
        // no balance request was sent.
        assertEquals("1000", balance(main));
    }
}
