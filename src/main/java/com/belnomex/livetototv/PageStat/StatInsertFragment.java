/*
 * Drives the five duration tabs of the stats page. The selected index tab starts at 2, is replaced
 * in onAttach by any non-zero value saved under "tab", is highlighted once the view exists, and is
 * mapped through duration to the number sent in the request. Pressing Enter or center on a tab
 * that is not already selected resets the old tab's background and highlights the new one. It then
 * starts a new stat download for the "Stat" fragment through MainActivity's shared async field and
 * sends an analytics event with the duration.
 */
package com.belnomex.livetototv.PageStat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belnomex.livetototv.Main.AnalyticsApplication;
import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import org.json.JSONException;
import org.json.JSONObject;

public class StatInsertFragment extends Fragment {


    // StatInsertFragment Var.
    private Tracker mTracker;

    protected Activity mActivity;
    View view;

    /**
     * Index into duration; the key listeners assign only 1 to 5, and the starting value 2 sends
     * duration 3.
     */
    private int tab = 2;
    /**
     * Indexed by tab, so tab 1 sends 1, tab 3 sends 6 and tab 5 sends 12; index 0 would be used
     * only if tab were 0, which onAttach never assigns.
     */
    public int duration[] = {0, 1, 3, 6, 9, 12};



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;

        // Load cache
        SharedPreferences sharedPref = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        // 0 is also the default for a missing key, so a saved 0 is ignored as well;
        // PageStatFragment writes this key when it pauses.
        int storedTab = sharedPref.getInt("tab", 0);

        if (storedTab != 0) {

            Log.i("tag", "SharedPreference tab : " + storedTab);

            tab = storedTab;
        }else {
            Log.i("tag", "SharedPreference tab : " + "Null");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Google Analytic
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        mTracker = application.getDefaultTracker();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setTabSelected looks up views in the view field, so it must run after onCreateView has
        // inflated the layout; here it marks the restored tab as selected.
        super.onViewCreated(view, savedInstanceState);

        // Set save tab selected
        setTabSelected(tab);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.show_stat_insert, container, false);

        final TextView tab1_stat = view.findViewById(R.id.statTab1);
        final TextView tab2_stat = view.findViewById(R.id.statTab2);
        final TextView tab3_stat = view.findViewById(R.id.statTab3);
        final TextView tab4_stat = view.findViewById(R.id.statTab4);
        final TextView tab5_stat = view.findViewById(R.id.statTab5);

        // All five listeners follow this pattern for their own index. Pressing on the tab that is
        // already selected does nothing, which avoids a repeated download. Otherwise the order
        // deselect, assign, select matters, because setTabDeselect must receive the previous
        // index. Returning false lets the key go on to its default handling.
        tab1_stat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (tab != 1) {

                                setTabDeselect(tab);    // Set old tab deselected
                                tab = 1;
                                setTabSelected(tab);    // Set current tab selected

                                callStatAsync(duration[tab]);
                                googleAnalyticEvent(duration[tab]);
                            }
                    }
                }

                return false;
            }
        });
        // Same pattern for index 2, which sends duration 3.
        tab2_stat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (tab != 2) {

                                setTabDeselect(tab);    // Set old tab deselected
                                tab = 2;
                                setTabSelected(tab);    // Set current tab selected

                                callStatAsync(duration[tab]);
                                googleAnalyticEvent(duration[tab]);
                            }
                    }
                }

                return false;
            }
        });
        // Same pattern for index 3, which sends duration 6.
        tab3_stat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (tab != 3) {

                                setTabDeselect(tab);    // Set old tab deselected
                                tab = 3;
                                setTabSelected(tab);    // Set current tab selected

                                callStatAsync(duration[tab]);
                                googleAnalyticEvent(duration[tab]);
                            }
                    }
                }

                return false;
            }
        });
        // Same pattern for index 4, which sends duration 9.
        tab4_stat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (tab != 4) {

                                setTabDeselect(tab);    // Set old tab deselected
                                tab = 4;
                                setTabSelected(tab);    // Set current tab selected

                                callStatAsync(duration[tab]);
                                googleAnalyticEvent(duration[tab]);
                            }
                    }
                }

                return false;
            }
        });

        // Same pattern for index 5, which sends duration 12.
        tab5_stat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (tab != 5) {

                                setTabDeselect(tab);    // Set old tab deselected
                                tab = 5;
                                setTabSelected(tab);    // Set current tab selected

                                callStatAsync(duration[tab]);
                                googleAnalyticEvent(duration[tab]);
                            }
                    }
                }

                return false;
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The label carries the requested value, for example "duration:6" after tab 3 is chosen.
     */
    public void googleAnalyticEvent(int duration){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.eventCategory))
                .setAction(getString(R.string.eventActionStat))
                .setLabel("duration:"+ duration)
                .build());
    }

    /**
     * Builds the request from the "jStat" entry of MainActivity's local URL object; duration 3
     * gives that base followed by "?n=3&e=1". Any task in MainActivity's shared async field is
     * cancelled before a new AsyncTaskParseJson replaces it, so the field holds only the latest
     * request. If the "jStat" key is missing, the exception is caught and no download is started.
     */
    public void callStatAsync(int duration){
        try {
            // Get URL
            JSONObject url = ((MainActivity)getActivity()).getLocalURL();
            String sURL = url.getString("jStat") + "?n=" + duration + "&e=1";

            // Get Fragment
            StatFragment statFragment = (StatFragment) getFragmentManager().findFragmentByTag("Stat");

            // Stop AsyncTask
            if(((MainActivity)getActivity()).async != null){
                ((MainActivity)getActivity()).async.cancel(true);
            }

            // Call AsyncTask
            ((MainActivity)getActivity()).async = new AsyncTaskParseJson((MainActivity)getActivity(), statFragment, "StatSelected", duration);
            ((MainActivity)getActivity()).async.execute(sURL);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PageStatFragment reads this on pause to save the choice, and StatFragment reads it to pick
     * the duration it checks against.
     */
    public int getTab(){
        return tab;
    }

    /**
     * Resolves the view named "statTab"+tab, so 4 gives "statTab4"; tab 1 gets tablefth, tabs 2 to
     * 4 get tabmidh and tab 5 gets tabrighth, while values outside 1 to 5 match no case and change
     * nothing.
     */
    public void setTabSelected(int tab){

        String tabIdName = "statTab" + tab;
        int tabResId = view.getResources().getIdentifier(tabIdName, "id", mActivity.getPackageName());
        TextView tabView = view.findViewById(tabResId);


        switch (tab){
            case 1:
                tabView.setBackgroundResource(R.drawable.tablefth);
                break;
            case 2:
            case 3:
            case 4:
                tabView.setBackgroundResource(R.drawable.tabmidh);
                break;

            case 5:
                tabView.setBackgroundResource(R.drawable.tabrighth);
                break;
        }
    }

    /**
     * Mirrors setTabSelected with the plain tableft, tabmid and tabright drawables, keeping the
     * same split of tab 1, tabs 2 to 4 and tab 5.
     */
    public void setTabDeselect(int tab) {

        String tabIdName = "statTab" + tab;
        int tabResId = view.getResources().getIdentifier(tabIdName, "id", mActivity.getPackageName());
        TextView tabView = view.findViewById(tabResId);


        switch (tab) {
            case 1:
                tabView.setBackgroundResource(R.drawable.tableft);
                break;

            case 2:
            case 3:
            case 4:
                tabView.setBackgroundResource(R.drawable.tabmid);
                break;

            case 5:
                tabView.setBackgroundResource(R.drawable.tabright);
                break;
        }
    }



}
