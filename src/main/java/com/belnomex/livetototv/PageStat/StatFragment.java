/*
 * Shows the counts list for the chosen duration. Once its view exists, it either draws
 * MainActivity's cached stat object or asks StatInsertFragment to fetch a new one. The reuse test
 * compares the duration of the selected tab with MainActivity.statListDuration, so a cached list
 * for another duration is not drawn. printStat fills 49 number and count view pairs from the "n"
 * array and colors each count by comparing it with the "max", "m" and "min" values of the same
 * object.
 */
package com.belnomex.livetototv.PageStat;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatFragment extends Fragment {


    // StatFragment Var.

    protected Activity mActivity;
    /**
     * Kept from onCreateView so that printStat, which is public, can find the row views by id.
     */
    View view;


    public StatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Runs after onCreateView, so view is set, and it needs the "StatInsert" fragment to be
     * findable by tag; for example, with tab 2 the duration is 3, so the cached list is drawn only
     * when statListDuration is 3, and otherwise a download for 3 is started.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get stat List JSONObject
        JSONObject statList = ((MainActivity)mActivity).getStatList();

        // Get currect tab
        final StatInsertFragment statInsertFragment= (StatInsertFragment)getFragmentManager().findFragmentByTag("StatInsert");

        // Check statList is null or not
        if(statList != null) {

            // Check changed tab selected
            if (statInsertFragment.duration[statInsertFragment.getTab()] != ((MainActivity) getActivity()).statListDuration) {

                // Call update date
                statInsertFragment.callStatAsync(statInsertFragment.duration[statInsertFragment.getTab()]);

            } else {

                // Print stat list
                printStat(statList);
            }

        }else {
            // Call update date
            statInsertFragment.callStatAsync(statInsertFragment.duration[statInsertFragment.getTab()]);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.show_stat_list, container, false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Expects at least 49 entries in "n", since the view ids are built as "statNo"+i and
     * "statCount"+i for i from 0 to 48; a shorter array throws JSONException at the first missing
     * index and leaves the earlier rows filled.
     */
    public void printStat(JSONObject stat){

        try {
            JSONArray statList = stat.getJSONArray("n");
            float max = Float.parseFloat(stat.getString("max"));
            float min = Float.parseFloat(stat.getString("min"));
            float m = Float.parseFloat(stat.getString("m"));


            for(int i=0; i<49; i++){

                // Get JSONObject
                JSONObject obj = statList.getJSONObject(i);

                // Get number Textview
                String statNoId = "statNo" + i;
                int numberId = getResources().getIdentifier(statNoId, "id", mActivity.getPackageName());
                TextView numberView = view.findViewById(numberId);

                numberView.setText(obj.getString("i"));

                // Get Count Textview
                String statCountId = "statCount" + i;
                int countId = getResources().getIdentifier(statCountId, "id", mActivity.getPackageName());
                TextView countView = view.findViewById(countId);

                countView.setText(obj.getString("c"));

                // Check Special number and set number color
                if(Objects.equals(obj.getString("p"), "1")){
                    // Only a "p" of exactly "1" gets the highlight background; any other value
                    // sets it back to transparent, so a redrawn row does not keep an earlier
                    // highlight.
                    numberView.setBackgroundColor(Color.parseColor("#4DFFFFFF"));

                }else {
                    numberView.setBackgroundColor(Color.TRANSPARENT);
                }


                // Counts are compared as floats; with max 20, m 15 and min 10, a count of 22 takes
                // the first color, 17 the second, 8 the third, and 12 falls to the last branch,
                // which uses the same color as the second.
                float cnt = Float.parseFloat(obj.getString("c"));


                // Check Count stat and set count color
                if(cnt >= max){
                    countView.setTextColor(Color.parseColor("#ff0101"));

                }else if(m <= cnt && cnt < max){
                    countView.setTextColor(Color.parseColor("#fb6202"));

                }else if(cnt <= min){
                    countView.setTextColor(Color.parseColor("#656565"));

                }else {
                    countView.setTextColor(Color.parseColor("#fb6202"));
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
