/*
 * Shows one draw result on the result page and handles focus between the result area, the main
 * menu and the date list. onAttach takes the result, set and date list from MainActivity and
 * restores the chosen row from the shared preferences. onActivityCreated either draws the held
 * result or, if the row's date does not match it, asks MainActivity.callResultDate to load that
 * row. onCreateView paints the date header, locks or unlocks the side panels through descendant
 * focusability, and sends Enter or center on winningInfo to the info page. printResult fills the
 * date, numbers and jackpot views only after checkSelectedRowAndResultDisplay confirms the dates
 * match.
 */
package com.belnomex.livetototv.PageResult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {


    // ResultFragment Var.

    protected Activity mActivity;
    /**
     * These are taken from MainActivity in onAttach; result must carry "date" and "n", and set
     * must carry the jackpot_prize, jackpot_close_date and jackpot_close_time strings that
     * printResult reads.
     */
    JSONObject result = null;
    JSONObject set = null;
    JSONArray dateList = null;
    /**
     * Index into dateList; it stays 0 unless the shared preference holds a saved row, and -1 there
     * means no row was saved.
     */
    int resultSelectedRow = 0;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;

        // Load selected result, set and date list
        result = ((MainActivity)getActivity()).getSelectedResult();
        set = ((MainActivity)getActivity()).getSet();
        dateList = ((MainActivity)getActivity()).getLocalResultDateList();

        // The "totofragmentCache" file is shared with the stat pages, which store "tab" in it;
        // here only "resultSelectedRow" is read, and -1 is the default used to tell that the key
        // is missing.
        SharedPreferences sharedPref = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        if (sharedPref.getInt("resultSelectedRow", -1) != -1) {

            resultSelectedRow = sharedPref.getInt("resultSelectedRow", -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onAttach, so the three fields are loaded; if the row's date differs from the
        // held result's date, the row is fetched instead of drawing the held result, otherwise the
        // held result is drawn now.
        super.onActivityCreated(savedInstanceState);


        // Print Result
        if(!checkSelectedRowAndResultDisplay(resultSelectedRow, result, dateList)){
            // Call AsyncTask
            ((MainActivity)getActivity()).callResultDate(resultSelectedRow);
        }else {
            printResult(result, set);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.show_result, container, false);

        // Colorize textView background
        final FrameLayout dateBG = rootView.findViewById(R.id.resultDateHeader);
        /* Set background gradient */
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            // Called with the drawable's new size; builds a top-to-bottom gradient over the
            // header's current height, pairing each of the six colors with the stop at the same
            // index, so both arrays must stay the same length; the stops 0.49 and 0.53 put a sharp
            // change near the middle.
            @Override
            public Shader resize(int width, int height) {
                /* Give as array the PLACES which are involved with the color change */

                return new LinearGradient(0, 0,
                        0, dateBG.getHeight(),
                        new int[] { Color.parseColor("#323232"), Color.parseColor("#474848"), Color.parseColor("#313131"),
                                Color.parseColor("#0c0d0d"), Color.parseColor("#0b0b0c"), Color.parseColor("#000000") },
                        new float[] { 0f, 0.02f, 0.49f, 0.53f, 0.98f, 1f},
                        Shader.TileMode.REPEAT);
            }
        };
        // A PaintDrawable with a RectShape takes the shader factory, so the gradient is rebuilt
        // whenever the header's bounds change.
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        dateBG.setBackground(paint);



        // Lock focus from mainMenu and resultDate
        final TextView winningInfo = rootView.findViewById(R.id.winningInfo);

        // When MainActivity's infoBack flag is true, the result area's descendants become
        // focusable again, the menu and date list are locked, winningInfo takes focus, and the
        // flag is reset so this happens only once for each time it is set.
        if( ((MainActivity)getActivity()).infoBack){
            final RelativeLayout resultShowLayout = rootView.findViewById(R.id.resultShow);
            Log.i("tag","Unlock resultShow !!!");
            resultShowLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

            blockFocus();
            winningInfo.requestFocus();

            ((MainActivity)getActivity()).infoBack = false;
        }

        winningInfo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so each press acts once; other keys and key-up
                // events return false and keep their default handling.
                if((event.getAction() == KeyEvent.ACTION_DOWN)){
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            // Enter or center replaces both the main page and the menu container
                            // in two separate transactions, showing PageInfoFragment and
                            // InfoBackFragment; returning true consumes the key.
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                    .replace(R.id.container_mainPage, new PageInfoFragment(), "PageInfo")
                                    .commit();
                            getFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                                    .replace(R.id.container_mainMenu, new InfoBackFragment(), "InfoBack")
                                    .commit();

                            return true;

                        // Left undoes blockFocus on the menu and date layouts before moving focus,
                        // because a parent set to block descendants would keep the list from
                        // taking focus.
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            // Unlock MainMenu and ResultDate, then focus the date list
                            LinearLayout mainMenuLayout = getActivity().findViewById(R.id.mainMenuLayout);
                            mainMenuLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                            RelativeLayout dateLayout = getActivity().findViewById(R.id.resultDateLayout);
                            dateLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

                            ListView list = getActivity().findViewById(R.id.listZone);
                            list.requestFocus();

                            return true;
                    }
                }
                return false;
            }
        });

        // Focus can reach winningInfo by a key or by requestFocus; either way the side panels are
        // locked again, pairing with the unlock done for the left key.
        winningInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // Lock MainMenu and ResultDate
                    blockFocus();
                }
            }
        });

        return rootView;
    }

    /**
     * Uses the row held by the "ResultDate" fragment, not this fragment's own resultSelectedRow,
     * so nothing is drawn unless that list's current row matches result's date; the views are
     * looked up through the activity, so the layout must already be attached.
     */
    public void printResult(JSONObject result, JSONObject set){
        // Check Adapter selected position
        ResultDateFragment resultDate = (ResultDateFragment) getFragmentManager().findFragmentByTag("ResultDate");

        if(checkSelectedRowAndResultDisplay(resultDate.resultSelectedRow, result, dateList)){

            Log.i("tag", "Result printed !!!");

            // Display Result
            try {
                // Set date string
                String openDate = result.getString("date");
                TextView openDateView = mActivity.findViewById(R.id.resultDateString);
                openDateView.setText(((MainActivity)getActivity()).convertDateString(openDate, 1));

                // Set winning number and additional
                // Get Jasonarray
                JSONArray n = result.getJSONArray("n");

                // Loop printing result
                for (int i =0; i<n.length(); i++){
                    // Get jasonobject
                    JSONObject no = n.getJSONObject(i);

                    // Get number value
                    String number = no.getString("i");

                    // Setup result textview id name
                    String id = "No" + no.getString("p");

                    // Get id int
                    int resultID = getResources().getIdentifier(id, "id", mActivity.getPackageName());

                    // Set textview with result number
                    TextView resultNo = mActivity.findViewById(resultID);
                    // Each entry's "p" picks the target view by name, for example a p of "3"
                    // resolves the id name "No3"; getIdentifier returns 0 for an unknown name, so
                    // each "p" value needs a matching view in the layout.
                    resultNo.setText(number);

                }

                // Set prize figure and closing date
                // Change date format
                SimpleDateFormat ori = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                // Reads the closing date as an English "dd MMM yyyy" string and writes it again
                // with the localized day and year strings after dd and yyyy; if parsing fails,
                // date stays null and the closing label is still written with it.
                SimpleDateFormat conv = new SimpleDateFormat("dd" + getString(R.string.day) + " MMM yyyy" + getString(R.string.year));
                String date = null;
                try {
                    date = conv.format(ori.parse(set.getString("jackpot_close_date")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                TextView prizeFigure = mActivity.findViewById(R.id.resultPrizeFigure);
                TextView prizeClosing = mActivity.findViewById(R.id.resultPrizeClosing);

                // These getString calls can throw JSONException into the outer catch, which leaves
                // the views filled so far unchanged.
                prizeFigure.setText(set.getString("jackpot_prize"));
                prizeClosing.setText(date + " (" + getString(R.string.prizeClose) + " " + set.getString("jackpot_close_time") + ")");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the row at selectedRow in dateList has a "date" equal to
     * displayedResult's "date"; an index past the end or a missing key throws JSONException inside
     * the try, which yields false.
     */
    public boolean checkSelectedRowAndResultDisplay(int selectedRow, JSONObject displayedResult, JSONArray dateList){

        try {
            String showDate = dateList.getJSONObject(selectedRow).getString("date");
            if(Objects.equals(showDate, displayedResult.getString("date"))) return true;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Blocks descendant focus in the menu and date layouts so that D-pad moves stay inside the
     * result area; the left key in winningInfo's listener reverses both settings.
     */
    public void blockFocus(){
        LinearLayout mainMenuLayout = mActivity.findViewById(R.id.mainMenuLayout);
        mainMenuLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        RelativeLayout dateLayout = mActivity.findViewById(R.id.resultDateLayout);
        dateLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }


}
