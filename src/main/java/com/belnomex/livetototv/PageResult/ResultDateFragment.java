package com.belnomex.livetototv.PageResult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.Date;
import com.belnomex.livetototv.Main.DateAdapter;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The list of draw dates. Picking a row loads that draw into ResultFragment.
 */
public class ResultDateFragment extends Fragment {

    protected Activity mActivity;
    /**
     * The chosen row of the date list, restored from "totofragmentCache" on attach.
     */
    public int resultSelectedRow = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;

        resultSelectedRow = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE).getInt("resultSelectedRow", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.show_result_date, container, false);
        MainActivity mainActivity = (MainActivity) mActivity;
        JSONArray dateList = mainActivity.getLocalResultDateList();

        // One row a draw date, as "dd MMM yyyy (EEE)"
        Date[] rows = new Date[dateList.length()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Date(mainActivity.convertDateString(dateList.optJSONObject(i).optString("date"), 0));
        }

        ListView list = rootView.findViewById(R.id.listZone);
        list.setAdapter(new DateAdapter(mActivity, R.layout.daterow, rows));
        list.setSelection(resultSelectedRow);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                callResultAsync(position);
            }
        });

        return rootView;
    }

    /**
     * Loads the draw of date row item into the "Result" fragment. A running fetch is cancelled
     * first, as only one task slot exists on MainActivity.
     */
    public void callResultAsync(int item) {
        MainActivity mainActivity = (MainActivity) mActivity;
        try {
            resultSelectedRow = item;

            String sURL = mainActivity.getLocalURL().getString("jHistory") + "?d=" + mainActivity.getLocalResultDateList().getJSONObject(item).getString("date");

            ResultFragment resultFragment = (ResultFragment) getFragmentManager().findFragmentByTag("Result");

            // Stop AsyncTask
            if (mainActivity.async != null) {
                mainActivity.async.cancel(true);
            }

            // Call AsyncTask
            mainActivity.async = new AsyncTaskParseJson(mainActivity, resultFragment, "ResultSelected");
            mainActivity.async.execute(sURL);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
