/*
 * Hosts the main screen. onCreate starts the first JSON load; once all four loaded fields are
 * present, initialComplete adds the menu and result-page fragments and hides the loading overlay.
 * The loaded JSON is exposed through getters, and the date helpers convert between yyyyMMdd
 * strings and display text. callResultDate and getCurrentMenu reach into attached fragments by
 * tag, so they work only after those fragments exist. Back must be pressed twice within two
 * seconds to leave.
 */
package com.belnomex.livetototv.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belnomex.livetototv.PageResult.PageResultFragment;
import com.belnomex.livetototv.PageResult.ResultDateFragment;
import com.belnomex.livetototv.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

    // Start date of the result date list
    protected String dateListStart = "20041218";

    // Server URL
    protected String webURL = "http://www.results-server.example/sgtotojson.jsp";

    // Version and all
    protected String ver = "1.0.1";
    protected String ide = "androidtv";
    /**
     * Device ANDROID_ID. It is filled in onCreate and appended as the muid parameter by
     * initialURL, and stays null until then.
     */
    protected String muid;

    // Json Result after Asycn
    protected JSONObject localURL = null;
    protected JSONObject selectedResult = null;
    protected JSONObject set = null;
    protected JSONObject statList = null;
    protected JSONArray localResultDateList = null;
    protected JSONArray analysisSearchList = null;
    public AsyncTaskParseJson async;
    public int statListDuration = 0;
    public boolean infoBack = false;
    public boolean retry = false;
    public AlertDialog myDialog;
    public boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Saved fragments are not restored: their pages need the loads below, which add them again.
        super.onCreate(null);
        setContentView(R.layout.activity_main);


        // Get MUID
        muid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // First request: typ=jLive with empty rdt, cdt, ann and sec parameters. AsyncTask.execute
        // returns at once, so the loading overlay stays up until initialComplete hides it.
        String newURL = webURL + "?typ=jLive" + "&rdt=" + "&cdt=" + "&ann=" + "&sec=";
        new AsyncTaskParseJson(this, "MainLoad").execute(newURL);

        // The cached fragment preferences are wiped only on a fresh launch, not when the activity
        // is recreated with saved state.
        if(savedInstanceState == null) {
            getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE).edit().clear().apply();
        }

    }

    public void initialComplete(){
        // All four fields must be non-null. If any is still null this does nothing and the loading
        // overlay stays visible.
        if(this.localURL!= null && this.localResultDateList!= null && this.selectedResult!= null && this.set!= null){
            getFragmentManager().beginTransaction().add(R.id.container_mainMenu, new MainMenuFragment(), "MainMenu").commit();
            getFragmentManager().beginTransaction().add(R.id.container_mainPage, new PageResultFragment(), "PageResult").commit();
            FrameLayout loading = this.findViewById(R.id.loading);
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set exits. The flag lives for 2000 ms after a
        // first press, so presses more than two seconds apart each just show the toast again.
        if (doubleBackToExitPressedOnce) {
            this.finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the calling thread's looper, the main thread here, so the reset
        // runs on the UI thread alongside the back presses.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    public JSONObject getLocalURL() {
        return localURL;
    }

    public JSONObject getSet() {
        return set;
    }

    public JSONArray getLocalResultDateList() {
        return localResultDateList;
    }

    public JSONObject getSelectedResult() {
        return selectedResult;
    }

    public JSONArray getAnalysisSearchList(){
        return this.analysisSearchList;
    }

    public JSONObject getStatList() { return statList; }

    public String getDateListStart(){return this.dateListStart;}

    public String getTodayDate(){
        Calendar now = Calendar.getInstance();
        // The format uses the device's default locale and time zone, so this is the local calendar
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(now.getTime());
    }

    /**
     * Parses an eight-digit yyyyMMdd string. Option 0 yields day, month and year, then the weekday
     * in parentheses; any other option puts the weekday first. The R.string.day and R.string.year
     * texts are spliced into the pattern right after the day and year fields. Returns null if the
     * input cannot be parsed.
     */
    public String convertDateString(String dateString, int option){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date parsedDate = null;
        String dateConverted = null;

        try {
            parsedDate = dateFormat.parse(dateString);
            if(option == 0){
                dateFormat = new SimpleDateFormat("dd" + getString(R.string.day) + " MMM yyyy" + getString(R.string.year) + " (EEE)");
            }else{
                dateFormat = new SimpleDateFormat("EEE, dd" + getString(R.string.day) + " MMM yyyy" + getString(R.string.year));
            }
            dateConverted = dateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateConverted;
    }

    public void callResultDate(int item){
        // Requires a fragment tagged ResultDate to be attached; otherwise results is null and the
        // call throws.
        ResultDateFragment results = (ResultDateFragment) getFragmentManager().findFragmentByTag("ResultDate");
        results.callResultAsync(item);
    }

    public int getCurrentMenu(){
        // Needs the MainMenu fragment added by initialComplete. Returns 0, 1 or 2 for the result,
        // stat or analysis page.
        MainMenuFragment mainMenu = (MainMenuFragment) getFragmentManager().findFragmentByTag("MainMenu");
        return mainMenu.returnCurrentMenu();
    }

    /**
     * Appends the device and client parameters, so newURL must already hold a query string. For
     * example, "...?typ=x" becomes "...?typ=x&muid=<id>&ver=1.0.1&ide=androidtv".
     */
    public String initialURL(String newURL){
        return newURL + "&muid=" + muid + "&ver=" + ver + "&ide=" + ide;
    }
}
