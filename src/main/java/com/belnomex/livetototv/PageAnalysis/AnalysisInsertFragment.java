/*
 * Collects comma-separated numbers from 1 to 49 and a minimum match count, then starts a search
 * whose results go to the fragment tagged AnalysisSearchList. onAttach restores the last input
 * from SharedPreferences, and onViewCreated writes it into the fields that onCreateView built and
 * wired. Key listeners move D-pad focus between the number field, the match field and the check
 * button by opening one input box and blocking the others, while up and down keys scroll the
 * results list. A TextWatcher reformats the number field on each edit, and Enter on the button
 * builds the query and replaces any running fetch.
 */
package com.belnomex.livetototv.PageAnalysis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.belnomex.livetototv.Main.AnalyticsApplication;
import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.R;

import java.util.Objects;

import org.json.JSONException;

public class AnalysisInsertFragment extends Fragment {

    /**
     * Set in onAttach; onCreate and the scroll and analytics methods depend on it being assigned
     * first.
     */
    protected Activity mActivity;
    View view;
    int matchDefault = 3; //default value of minimum number of matching of analysis
    /**
     * Sent, and written back into the number field, when the search runs with that field empty.
     */
    String inputDefault = "1,2,3,4,5";
    /**
     * Non-null only when onAttach found a stored input; onViewCreated restores both fields only in
     * that case.
     */
    String cacheInput = null;
    /**
     * Read from the cache with a default of 0, so a stored input with no stored match restores the
     * match field as 0.
     */
    int cacheMatch;
    /**
     * Rows moved per scroll key press; with 1, each press shifts the first visible row by one.
     */
    int scrollValue = 1;
    private Tracker mTracker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        SharedPreferences cacheData = mActivity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE);
        String storedInput = cacheData.getString("analysisInput", null);

        // restore the last search input from the cache
        if(storedInput != null) {
            Log.i("tag", "SharedPreference analysis_input : " + storedInput);
            cacheInput = storedInput;
            cacheMatch = cacheData.getInt("analysisMatch", 0);
        }
        else{
            Log.i("tag", "SharedPreference analysis_input : Null");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The number field's TextWatcher is already attached by now, so the restored text goes
        // through the same reformatting as typed input.
        if(cacheInput != null){
            EditText inputBox = view.findViewById(R.id.analysisInput);
            inputBox.setText(cacheInput, TextView.BufferType.EDITABLE);
            inputBox = view.findViewById(R.id.analysisMinMatch);
            inputBox.setText(Integer.toString(cacheMatch), TextView.BufferType.EDITABLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the shared Tracker
        AnalyticsApplication application = (AnalyticsApplication) mActivity.getApplication();
        // mActivity is already assigned here because the framework calls onAttach before onCreate.
        mTracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.show_analysis_insert, container, false);
        final EditText inputNo = view.findViewById(R.id.analysisInput);
        final TextView checkBtn = view.findViewById(R.id.analysisCheck);
        final EditText matchNo = view.findViewById(R.id.analysisMinMatch);
        // Looked up in the activity, not this fragment's view: it is the menu entry that receives
        // focus when Left is pressed in the number field.
        final TextView resultPage = mActivity.findViewById(R.id.menuBox1);

        checkBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch(keyCode){
                        // Page up and page down are handled the same as up and down.
                        case KeyEvent.KEYCODE_PAGE_UP:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            scrollUP();

                            break;

                        case KeyEvent.KEYCODE_PAGE_DOWN:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            scrollDOWN();
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Opening box 2 and blocking box 3 before requesting focus confines
                            // focus to the match field, so it does not stay on or return to the
                            // button.
                            analysisInputBox2(true);
                            analysisInputBox3(false);
                            matchNo.requestFocus();
                            break;

                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            String input = inputNo.getText().toString();
                            String match = matchNo.getText().toString();
                            // Reads both fields as typed; callAnalysisJson substitutes defaults
                            // for empty ones.
                            callAnalysisJson(input, match);

                            break;
                    }
                }

                // Any key release on the button restores the unpressed arrow images set by
                // scrollUP and scrollDOWN.
                if(event.getAction() == KeyEvent.ACTION_UP){
                    resetScrollDefault();
                }
                // Returning false leaves every event unconsumed, so the view's default key
                // handling still runs after these actions.
                return false;
            }
        });

        matchNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                    switch(keyCode){
                        case KeyEvent.KEYCODE_PAGE_UP:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            scrollUP();
                            break;

                        case KeyEvent.KEYCODE_PAGE_DOWN:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            scrollDOWN();
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            analysisInputBox1(true);
                            analysisInputBox2(false);
                            inputNo.requestFocus();
                            break;

                        // Right from the match field opens box 3 for the check button and blocks
                        // box 2 so focus cannot stay in the field.
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            analysisInputBox3(true);
                            analysisInputBox2(false);
                            checkBtn.requestFocus();
                            break;
                    }

                if(event.getAction() == KeyEvent.ACTION_UP){
                    resetScrollDefault();
                }
                return false;
            }
        });

        inputNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                    switch(keyCode){
                        case KeyEvent.KEYCODE_PAGE_UP:
                        case KeyEvent.KEYCODE_DPAD_UP:
                            scrollUP();
                            break;

                        case KeyEvent.KEYCODE_PAGE_DOWN:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            scrollDOWN();
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            LinearLayout mainMenuLayout = getActivity().findViewById(R.id.mainMenuLayout);
                            // Left from the number field lets the main menu accept focus again and
                            // moves focus to the menu entry; the focus listeners below block the
                            // menu again once an input field regains focus.
                            mainMenuLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                            resultPage.requestFocus();
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            analysisInputBox2(true);
                            analysisInputBox1(false);
                            matchNo.requestFocus();
                            break;
                    }

                // Unlike the other two listeners, this one restores the arrow images only on
                // release of a scroll key, so typing leaves them alone.
                if(event.getAction() == KeyEvent.ACTION_UP &&
                   (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_PAGE_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_UP)){
                    resetScrollDefault();
                }
                return false;
            }
        });

        inputNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputNo.setSelection(inputNo.getText().length()); // Set cursor to end of text
                    LinearLayout mainMenuLayout = getActivity().findViewById(R.id.mainMenuLayout);
                    // Blocking the menu's descendants keeps D-pad moves from this field from
                    // jumping into the menu.
                    mainMenuLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        });

        inputNo.addTextChangedListener(new TextWatcher() {

            // Set by onTextChanged: true when the edit did not shorten the text, which includes
            // same-length replacements, and false for a deletion.
            boolean runAfter;
            // Text before the edit, used by the deletion branch to drop a trailing comma together
            // with the character before it.
            String beforeInput;
            int beforeLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("tag", "character input before: "+ s);
                beforeLength = s.length();
                beforeInput = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("tag", "character input on: " + s);

                int afterEdit = s.length();
                if(beforeLength > afterEdit){
                    //delete
                    runAfter = false;
                }
                else{
                    //insert
                    runAfter = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing the watcher stops the setText calls below from re-entering this method;
                // it is re-added after the try block, even when an exception was caught.
                inputNo.removeTextChangedListener(this);
                try {
                    String input = s.toString();
                    //validate characters and limit text field
                    if(runAfter) {
                        // Everything is decided from the last comma, so only the number typed
                        // after it is checked against the numbers before it.
                        int lastCommaIndex = input.lastIndexOf(",");
                        // if input is a comma
                        if (lastCommaIndex == 0) { //index 0 start for input comma
                            // A last comma at index 0 means the only comma leads the text, such as
                            // "," or ",5", and the whole field is cleared.
                            inputNo.setText("");
                        } else if (lastCommaIndex == -1) { // -1 : if string does not contain a comma
                            // With no comma yet, the single number is checked with no earlier
                            // numbers to repeat, e.g. "12" becomes "12," and "0" becomes empty.
                            inputNo.setText(checkNumber(input, null));
                        } else {
                            //find repeat number & double comma & remaining max number
                            if (input.charAt(lastCommaIndex - 1) == ',') { //double comma conditions
                                Log.i("tag", "input double comma");
                                // A comma typed straight after another comma is dropped, e.g.
                                // "4,," becomes "4,".
                                inputNo.setText(input.subSequence(0, input.lastIndexOf(",")));
                            } else if (lastCommaIndex == input.length() - 1) { //comma conditions
                                Log.i("tag", "input comma");
                                // A comma was typed after a number: that number lies between the
                                // previous comma and this one, and only a repeat of an earlier
                                // number undoes the comma.
                                int indexEnd = input.lastIndexOf(",", lastCommaIndex - 1); //find index comma before second number
                                if(indexEnd != -1) {
                                    String individualNo = input.substring(indexEnd + 1, lastCommaIndex);
                                    String strFinalNo = input.substring(0, indexEnd);
                                    if (checkRepeatNo(individualNo, strFinalNo.split(","))) {
                                        // Example: "3,3," gives individualNo "3" and earlier
                                        // numbers ["3"], so the comma is removed and the field
                                        // returns to "3,3"; with no earlier comma, as in "5,",
                                        // nothing changes.
                                        inputNo.setText(input.substring(0, input.lastIndexOf(",")));
                                    }
                                }
                            } else { //insert number conditions
                                Log.i("tag", "input number");
                                String individualNo = input.substring(lastCommaIndex + 1, input.length());
                                String[] strFinalNo = input.substring(0, lastCommaIndex).split(",");
                                // Keeps everything up to and including the last comma and replaces
                                // only the tail, e.g. "3,78" gives "3," + checkNumber("78", ["3"])
                                // = "3,7,8".
                                String result = input.substring(0, lastCommaIndex + 1) + checkNumber(individualNo, strFinalNo);
                                inputNo.setText(result);
                            }
                        }
                    }
                    else{
                        int lastComma = beforeInput.lastIndexOf(',');
                        // A deletion is acted on only when the text before it ended in a comma;
                        // then the comma and the character before it go together, e.g. "12,"
                        // becomes "1" and "5," becomes empty. Other deletions are left as made.
                        if(lastComma == beforeInput.length() - 1){
                            if(beforeInput.length()-2 > 0) {
                                inputNo.setText(beforeInput.substring(0, beforeInput.length() - 2));
                            }
                            else{
                                inputNo.setText("");
                            }
                        }

                    }

                    // setText resets the cursor, so it is placed back at the end where the next
                    // character is typed.
                    inputNo.setSelection(inputNo.getText().length()); // Set cursor to end of character input

                    } catch (NumberFormatException nfe) {
                        // Non-digit characters make parseInt in checkNumber throw; the text then
                        // stays as the user typed it.
                        nfe.printStackTrace();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                Log.i("tag", "character input after: "+inputNo.getText());
                inputNo.addTextChangedListener(this);

            }

            // Returns what should replace the number being typed. A single digit is kept unless it
            // is 0; longer input is cut to its first digit when it repeats an earlier number, and
            // otherwise gets a trailing comma when it is 49 or less, e.g. "23" becomes "23,".
            public String checkNumber(String tempNo, String[] finalNo) {
                String result = tempNo;
                if(tempNo.length() == 1){
                    //check zero of each character number
                    if(Integer.parseInt(tempNo) == 0) result = "";
                    else result = tempNo;
                }
                else if(checkRepeatNo(tempNo, finalNo) == true) {
                    //check repeat number to change input character
                    result = String.valueOf(tempNo.charAt(0));
                }
                else{
                    //check number that more than 49
                    int number = Integer.parseInt(tempNo);
                    // Above 49 the two digits are treated as separate entries: "50" keeps only
                    // "5", "56" becomes "5,6", and if 5 was already entered "56" is cut back to
                    // "5".
                    if(number > 49 ){

                        // number with zero character second (ex. 50)
                        int secondDigit = Character.getNumericValue(tempNo.charAt(1));
                        if(secondDigit == 0) result = String.valueOf(tempNo.charAt(0));

                        // check number that more than 49 and repeat number at the same time
                        else if(checkRepeatNo(String.valueOf(tempNo.charAt(0)),finalNo) == true){
                            result = String.valueOf(tempNo.charAt(0));
                        }
                        else result = tempNo.charAt(0)+","+tempNo.charAt(1);
                    }
                    else result = tempNo+",";
                }
                return result;
            }

            // Compares by exact string, so "05" does not match "5"; a null list, as passed when no
            // comma exists yet, never matches.
            public Boolean checkRepeatNo(String number, String[] finalNo){
                Boolean result = false;
                if(finalNo != null) {
                    for (int i = 0; i < finalNo.length; i++) {
                            if (Objects.equals(finalNo[i], number)) {
                                result = true;
                                Log.i("tag", "repeat number: " + finalNo[i] + " == " + number);
                                break; //to prevent loop until end
                            }

                    }
                }
                return result;
            }
        });

        matchNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    matchNo.setSelection(matchNo.getText().length()); // Set cursor to end of text
                    LinearLayout mainMenuLayout = getActivity().findViewById(R.id.mainMenuLayout);
                    mainMenuLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
        });

       return view;
    }

    /**
     * Box 1 holds the number field, box 2 the match field and box 3 the check button, going by
     * which field each key handler focuses right after opening that box.
     */
    public void analysisInputBox1(boolean allowFocus){
        LinearLayout layout = getActivity().findViewById(R.id.analysisInputBox1);
        if(allowFocus) layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        else layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void analysisInputBox2(boolean allowFocus){
        FrameLayout frame = getActivity().findViewById(R.id.analysisInputBox2);
        if(allowFocus) frame.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        else frame.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void analysisInputBox3(boolean allowFocus){
        RelativeLayout layout = getActivity().findViewById(R.id.analysisInputBox3);
        if(allowFocus) layout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        else layout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public void callAnalysisJson(String inputNo, String matchNoT){
        // inputNo = entered numbers
        // matchNoT = Number of minimum matching

        int resMatch;
        String resInput;

        // An empty match field is replaced by matchDefault (3), and that value is written back
        // into the field; any other text must parse as an integer, since only JSONException is
        // caught below.
        if(Objects.equals(matchNoT, "")){
            resMatch = matchDefault;
            ((EditText)view.findViewById(R.id.analysisMinMatch)).setText(Integer.toString(resMatch), TextView.BufferType.EDITABLE);
        }
        else{
            resMatch = Integer.parseInt(matchNoT);
        }

        if(Objects.equals(inputNo, "")){
            // An empty number field searches "1,2,3,4,5" and shows it in the field.
            resInput = inputDefault;
            ((EditText)view.findViewById(R.id.analysisInput)).setText(inputDefault, TextView.BufferType.EDITABLE);
        }
        else resInput = inputNo;

        // The analytics event is sent before the URL lookup, so it is recorded even if that lookup
        // throws.
        googleAnalytic(resInput, resMatch);

        try {
            String analyzeJsonURL = ((MainActivity)getActivity()).getLocalURL().getString("jAnalyze");
            // Example: input "1,2,3" and match 3 give jAnalyze + "?n=1,2,3&b=3".
            String strAnalyze = analyzeJsonURL+"?n="+resInput+"&b="+resMatch;
            AnalysisSearchListFragment fragment = (AnalysisSearchListFragment) getFragmentManager().findFragmentByTag("AnalysisSearchList");
            // Cancelling the running task first means only the latest search's result is delivered
            // to the list fragment.
            if ( ((MainActivity)getActivity()).async != null ) {
                ((MainActivity)getActivity()).async.cancel( true );
            }
            ((MainActivity)getActivity()).async = new AsyncTaskParseJson((MainActivity)getActivity(), fragment, "AnalysisSearch");
            ((MainActivity)getActivity()).async.execute(strAnalyze);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getMatchDefault() {
        return matchDefault;
    }

    /**
     * Marks the up arrow pressed, then moves the list's first visible row up by scrollValue,
     * clamped at 0; it does nothing while row 0 is already first.
     */
    public void scrollUP(){
        ImageView scrollUp = mActivity.findViewById(R.id.analysisScrollUp);
        if(scrollUp != null) {
            scrollUp.setBackgroundResource(R.drawable.scroll_up_press);
        }

        int positionValue;
        ImageView scrollDown;
        ListView analysisList;

        analysisList = mActivity.findViewById(R.id.analysisListZone);
        int positionFirst = analysisList.getFirstVisiblePosition();
        int positionLast = analysisList.getLastVisiblePosition();
        int positionMax = analysisList.getCount()-1; // -1 because the list start counting index at 0

        if(positionFirst != 0){
            scrollDown = mActivity.findViewById(R.id.analysisScrollDown);
            if((positionFirst-scrollValue) >= 0) {
                positionValue = (positionFirst - scrollValue);
            }
            else{
                positionValue = 0;
            }

            // Set visibility of up and down arrow
            setScrollVisibility(scrollDown, true);
            // The up arrow hides once the new first row is 0, e.g. first 1 with scrollValue 1 goes
            // to 0 and hides it; the down arrow is shown since the list has moved up.
            if((positionFirst-scrollValue) <= 0){
                setScrollVisibility(scrollUp, false);
            }

            // Set zone of print analysis result
            analysisList.setSelection(positionValue);

            Log.i("tag","---------------------------------------");
            Log.i("tag","Up positionFirst from : "+positionFirst+" to "+positionValue);
            Log.i("tag","Up positionLast from : "+positionLast+" to "+(positionLast - (positionFirst-positionValue)));
            Log.i("tag","Up positionMax : "+positionMax);
        }
    }

    /**
     * Mirror of scrollUP: the first visible row moves down by scrollValue, unless the last visible
     * row is already the final one.
     */
    public void scrollDOWN(){
        ImageView scrollDown = mActivity.findViewById(R.id.analysisScrollDown);
        if(scrollDown != null) {
            scrollDown.setBackgroundResource(R.drawable.scroll_down_press);
        }

        int positionValue;
        ImageView scrollUp;
        ListView analysisList;

        analysisList = mActivity.findViewById(R.id.analysisListZone);
        int positionFirst = analysisList.getFirstVisiblePosition();
        int positionLast = analysisList.getLastVisiblePosition();
        int positionMax = analysisList.getCount()-1; // -1 because the list start counting index at 0

        if(positionLast != positionMax){
            scrollUp = mActivity.findViewById(R.id.analysisScrollUp);
            if((positionLast + scrollValue) > positionMax){
                // Clamps the move so the last visible row lands on positionMax, e.g. scrollValue
                // 3, first 2, last 8 and max 9: 11 exceeds 9, so the first row moves to 2 + (9 -
                // 8) = 3.
                positionValue = ((positionMax - positionLast) + positionFirst);
            }
            else{
                positionValue = (scrollValue + positionFirst);
            }

            // Set visibility of up and down arrow
            setScrollVisibility(scrollUp, true);
            // Example: 10 rows, first 2, last 8, scrollValue 1: the first row becomes 3, and since
            // 8 + 1 reaches 9 the down arrow is hidden.
            if((positionLast + scrollValue) >= positionMax){
                setScrollVisibility(scrollDown, false);
            }

            // Set zone of print analysis result
            analysisList.setSelection(positionValue);

            Log.i("tag","---------------------------------------");
            Log.i("tag","Down positionFirst from : "+positionFirst+" to "+positionValue);
            Log.i("tag","Down positionLast from : "+positionLast+" to "+(positionLast + (positionValue - positionFirst)));
            Log.i("tag","Down positionMax : "+positionMax);
        }
    }

    /**
     * Switches only between VISIBLE and INVISIBLE; an arrow that is GONE is left as it is.
     */
    public void setScrollVisibility(ImageView scrollIconArrow, boolean visibility){
        if(visibility){
            if(scrollIconArrow.getVisibility() == View.INVISIBLE)
                scrollIconArrow.setVisibility(View.VISIBLE);
        }
        else{
            if(scrollIconArrow.getVisibility() == View.VISIBLE)
                scrollIconArrow.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Called on key release to undo the pressed images set by scrollUP and scrollDOWN; both arrows
     * must be in the activity's layout.
     */
    public void resetScrollDefault(){
        ImageView scrollUp = mActivity.findViewById(R.id.analysisScrollUp);
        ImageView scrollDown = mActivity.findViewById(R.id.analysisScrollDown);
        scrollUp.setBackgroundResource(R.drawable.scroll_up_default);
        scrollDown.setBackgroundResource(R.drawable.scroll_down_default);
    }

    /**
     * Records the match count in the event label, e.g. "match:3", and the searched numbers in a
     * custom field.
     */
    public void googleAnalytic(String inputNo, int matchValue){
        // search number analysis Google Event
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.eventCategory))
                .setAction(getString(R.string.eventActionAnalysis))
                .setLabel("match:"+matchValue)
                .set("search number:",inputNo)
                .build());
    }

    /**
     * Both keyboard helpers do nothing when the given activity is null.
     */
    public void showKeyboard(Activity mActivity, EditText editView) {
        if (mActivity != null) {
            InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(Activity mActivity, EditText editView) {
        if (mActivity != null) {
            InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

}
