/*
 * Hosts the statistics page: its own layout only supplies an upper and a lower container, into
 * which it places the duration tabs (tag "StatInsert") and the counts list (tag "Stat"). It
 * reports a screen view on each resume. On pause it requests cancellation of MainActivity's shared
 * task and saves the selected tab index under "tab" in the "totofragmentCache" preferences, which
 * StatInsertFragment reads back on attach.
 */
package com.belnomex.livetototv.PageStat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belnomex.livetototv.Main.AnalyticsApplication;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

public class PageStatFragment extends Fragment {


    // PageStatFragment Var.
    private Tracker mTracker;

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so mActivity is already set when the application's
        // tracker is fetched here.
        super.onCreate(savedInstanceState);

        // Google Analytic
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
    }

    /**
     * Both children are added through the activity's fragment manager, so each can find the other
     * by tag; StatFragment looks up "StatInsert" this way when its view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_page_container_updown, container, false);

        // Display page up for user choose duration
        getFragmentManager().beginTransaction().replace(R.id.container_pageUp, new StatInsertFragment(), "StatInsert").commit();

        // Display stat list down
        getFragmentManager().beginTransaction().replace(R.id.container_pageDown, new StatFragment(), "Stat").commit();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Google Analytic
        mTracker.setScreenName(getString(R.string.pageStat));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPause() {
        super.onPause();

        // The shared task is cancelled first so a pending stat download is stopped when the page
        // is left.
        Log.i("tag", "PageMoneyBox Pause !!!");

        // Stop AsyncTask
        if(((MainActivity)getActivity()).async != null){
            ((MainActivity)getActivity()).async.cancel(true);
        }
        // Get current tab
        StatInsertFragment statInsertFragment= (StatInsertFragment)mActivity.getFragmentManager().findFragmentByTag("StatInsert");

        // Save SharedPreference
        SharedPreferences sharedPref = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Store current tab to SharedPreference
        editor.putInt("tab", statInsertFragment.getTab());
        // getTab never returns 0, which matters because StatInsertFragment treats a stored 0 as no
        // saved tab.
        editor.apply();
    }




}
