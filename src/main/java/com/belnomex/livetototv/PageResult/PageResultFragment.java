package com.belnomex.livetototv.PageResult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

/**
 * Container page that puts ResultDateFragment on the left and ResultFragment on the right.
 */
public class PageResultFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * ResultDate is committed before Result, so that ResultFragment can find "ResultDate" by tag
     * when it prints.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_page_container_side, container, false);

        // Display the date list on the left
        getFragmentManager().beginTransaction().replace(R.id.container_pageLeft, new ResultDateFragment(), "ResultDate").commit();

        // Display the result on the right
        getFragmentManager().beginTransaction().replace(R.id.container_pageRight, new ResultFragment(), "Result").commit();

        return rootView;
    }

    /**
     * Cancels any pending fetch and saves the chosen date row under "resultSelectedRow", which
     * ResultFragment and ResultDateFragment read back on attach.
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.i("tag", "PageResult Pause !!!");

        // Stop AsyncTask
        if(((MainActivity)getActivity()).async != null){
            ((MainActivity)getActivity()).async.cancel(true);
        }

        ResultDateFragment resultDate = (ResultDateFragment) mActivity.getFragmentManager().findFragmentByTag("ResultDate");

        SharedPreferences sharedPref = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("resultSelectedRow", resultDate.resultSelectedRow);
        editor.apply();
    }
}
