/*
 * Shows the search results that MainActivity holds as a JSONArray, or a message when there are
 * none. printAnalysis turns each JSON entry into an Analysis row, highlighting numbers that appear
 * in the input screen's number field. It then binds the rows to the list through AnalysisAdapter
 * and sets the scroll arrows.
 */
package com.belnomex.livetototv.PageAnalysis;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisSearchListFragment extends Fragment {

    protected Activity mActivity;
    View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.show_analysis_list, container, false);
        // A null list means no search result is stored yet; the message is shown and the list
        // hidden instead.
        JSONArray searchList = ((MainActivity)getActivity()).getAnalysisSearchList();
        ListView analysisList = view.findViewById(R.id.analysisListZone);
        TextView textMsg = view.findViewById(R.id.analysisListMsg);

        if(searchList != null) {
            textMsg.setVisibility(View.INVISIBLE);
            printAnalysis(searchList);
        }
        else{
            textMsg.setVisibility(View.VISIBLE);
            analysisList.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Rebuilds the whole adapter from jList on each call, using the view inflated in onCreateView.
     */
    public void printAnalysis(JSONArray jList){
        Log.i("tag", "Analysis printed !!!");

        ListView analysisList = view.findViewById(R.id.analysisListZone);
        analysisList.setVisibility(View.VISIBLE);
        MainActivity mainActivity = (MainActivity) getActivity();
        Analysis analysisResult[] = new Analysis[jList.length()];

        JSONObject obj;
        boolean highlightNo[];
        String date;
        String strNum[];
        String strMatch;
         /* get user input number */
        String strTextInputFinal = ((EditText)mActivity.findViewById(R.id.analysisInput)).getText().toString();
        // The user's numbers are read from the activity's number field at print time, so
        // highlights follow the field's current text, not necessarily the text the search was sent
        // with.
        String strUserInput[] = strTextInputFinal.split(",");
        String hit;
        String lastMatch = "";
        boolean hitShow;
        try{
            for(int j=0 ; j<jList.length() ; j++){
                // Each entry is read as d (date), i (comma-separated numbers) and c (hit count).
                obj = jList.getJSONObject(j);
                // format date
                date = mainActivity.convertDateString(obj.getString("d"), 1);
                // get jAnalyze number
                strNum = obj.getString("i").split(",");
                // get jAnalyze number hit
                strMatch = obj.getString("c");
                // compare jAnalyze user input & search result
                highlightNo = new boolean[strNum.length];
                for(int k=0 ; k<strNum.length ; k++){
                    for(int user=0 ; user < strUserInput.length ; user++){
                        //input number discard first zero (ex. 02 -> 2)
                        strUserInput[user] = strUserInput[user].replaceFirst("^0+(?!$)", "");
                        // The user number has its leading zeros stripped first, keeping a lone
                        // "0", so "02" matches "2"; highlightNo[k] ends true only when some user
                        // number equals strNum[k].
                        if(Objects.equals(strNum[k], strUserInput[user])){
                            highlightNo[k] = true;
                            break;
                        }
                        else{
                            highlightNo[k] = false;
                        }
                    }
                }

                hitShow = true; //pass condition hit number
                // lastMatch starts empty, so the first row always shows its label; a row whose hit
                // count equals the previous row's hides it, e.g. counts 5, 5, 4 give show, hide,
                // show. A count of "1" then takes the singular number string, and any other count
                // the plural.
                if(Objects.equals(lastMatch,strMatch)) hitShow = false;
                else lastMatch = strMatch;

                //hit number of show
                if(Objects.equals(strMatch,"1")) hit = getString(R.string.analysisHit)+" "+strMatch+" "+getString(R.string.analysisNumber);
                else hit = getString(R.string.analysisHit)+" "+strMatch+" "+getString(R.string.analysisNumbers);

                // store data into analysis
                analysisResult[j] = new Analysis(strNum, date, hit, hitShow, highlightNo);

            }
        }catch (JSONException e) {
            // A JSONException ends the loop at the failing entry, and slots from that index onward
            // stay null.
            e.printStackTrace();
        }
        // create adapter and bind with listview
        AnalysisAdapter adapter = new AnalysisAdapter(mActivity, R.layout.analysisrow, analysisResult);
        analysisList.setAdapter(adapter);

        ImageView scrollUp = view.findViewById(R.id.analysisScrollUp);
        ImageView scrollDown = view.findViewById(R.id.analysisScrollDown);
        scrollUp.setVisibility(View.INVISIBLE);
        // The up arrow starts hidden, and the down arrow is shown only for 8 or more rows.
        if(analysisList.getCount() >= 8) {
            scrollDown.setVisibility(View.VISIBLE);
        }
        else{
            scrollDown.setVisibility(View.INVISIBLE);
        }

    }

}
