package com.belnomex.livetototv.PageAnalysis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

/**
 * Container page that puts AnalysisInsertFragment in the upper slot and
 * AnalysisSearchListFragment in the lower slot.
 */
public class PageAnalysisFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_page_container_updown, container, false);

        // Display the number input up
        getFragmentManager().beginTransaction().replace(R.id.container_pageUp, new AnalysisInsertFragment(), "AnalysisInsert").commit();

        // Display the search result list down
        getFragmentManager().beginTransaction().replace(R.id.container_pageDown, new AnalysisSearchListFragment(), "AnalysisSearchList").commit();

        return rootView;
    }

    /**
     * Cancels any pending search and saves the input under "analysisInput" and the minimum match
     * under "analysisMatch", which AnalysisInsertFragment reads back on attach.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.i("tag", "PageAnalysis Pause !!!");

        // Stop AsyncTask
        if(((MainActivity)getActivity()).async != null){
            ((MainActivity)getActivity()).async.cancel(true);
        }

        AnalysisInsertFragment analysisInsert = (AnalysisInsertFragment) mActivity.getFragmentManager().findFragmentByTag("AnalysisInsert");
        String input = ((EditText) analysisInsert.view.findViewById(R.id.analysisInput)).getText().toString();
        String match = ((EditText) analysisInsert.view.findViewById(R.id.analysisMinMatch)).getText().toString();

        SharedPreferences sharedPref = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("analysisInput", input);
        editor.putInt("analysisMatch", match.isEmpty() ? analysisInsert.getMatchDefault() : Integer.parseInt(match));
        editor.apply();
    }
}
