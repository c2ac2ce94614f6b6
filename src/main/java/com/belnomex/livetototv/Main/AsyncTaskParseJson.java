/*
 * Fetches JSON from the server on a background thread and, by the task type string, copies parts
 * of the reply into MainActivity and hands them to the result, statistics or analysis fragment.
 * Startup runs as a chain: MainLoad starts ResultDateList, which starts InitialResult, which calls
 * initialComplete on the activity, and each step builds the next URL from the url object the
 * server returned. The fragment constructors show a loading overlay that onPostExecute hides on
 * success. On failure the activity's retry flag is set and a dialog offers exit or retry, and that
 * flag tells the next doInBackground whether its URL still needs preparing.
 */
package com.belnomex.livetototv.Main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnomex.livetototv.PageAnalysis.AnalysisSearchListFragment;
import com.belnomex.livetototv.PageResult.ResultFragment;
import com.belnomex.livetototv.PageStat.StatFragment;
import com.belnomex.livetototv.R;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Params are URLs, of which only the first is read; no progress is published, and the Boolean
 * result tells onPostExecute whether a JSON object arrived.
 */
public class AsyncTaskParseJson extends AsyncTask<String, String, Boolean> {
    /**
     * Set in doInBackground and read in onPostExecute; null when the fetch failed.
     */
    JSONObject json;

    MainActivity activity = null;
    ResultFragment resultFrag;
    StatFragment statFrag;
    AnalysisSearchListFragment analysisFrag;
    /**
     * Chooses the branch in onPostExecute and in the retry handler; a value outside the six
     * handled names makes a successful task do nothing.
     */
    String taskType;
    /**
     * Holds the URL actually requested, after initialURL has prepared it, so Retry can resend it
     * unchanged.
     */
    String taskURL;
    /**
     * Set only by the statistics constructor; copied into the activity once the statistics arrive
     * and handed on to a retried task.
     */
    int statListDuration;

    /**
     * Used for the startup steps, which touch no fragment and show no loading overlay.
     */
    public AsyncTaskParseJson(MainActivity activity, String taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    public AsyncTaskParseJson(MainActivity activity, ResultFragment resultFrag, String taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.resultFrag = resultFrag;
        // Must run on the UI thread while the activity layout holds resultLoading; the overlay
        // stays visible until a ResultSelected reply is printed, and also while a failure dialog
        // is up.
        FrameLayout loader = this.activity.findViewById(R.id.resultLoading);
        loader.setVisibility(View.VISIBLE);
    }

    public AsyncTaskParseJson(MainActivity activity, StatFragment statFrag, String taskType, int statListDuration) {
        this.taskType = taskType;
        this.activity = activity;
        this.statFrag = statFrag;
        this.statListDuration = statListDuration;
        FrameLayout loader = this.activity.findViewById(R.id.statLoading);
        loader.setVisibility(View.VISIBLE);
    }

    public AsyncTaskParseJson(MainActivity activity, AnalysisSearchListFragment analysisFrag, String taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.analysisFrag = analysisFrag;
        FrameLayout loader = this.activity.findViewById(R.id.analysisLoading);
        loader.setVisibility(View.VISIBLE);

        // This class only hides analysisListMsg; it never makes it visible again.
        TextView analysisListMsg = activity.findViewById(R.id.analysisListMsg);
        analysisListMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(String... args) {
        // Only the first argument is read, so execute needs at least one URL.
        taskURL = args[0];
        JsonParser jsonParser = new JsonParser();

        // On a first attempt the raw URL goes through initialURL; on a retry taskURL already holds
        // the prepared URL of the failed task, so it is sent as is, and the flag is cleared so
        // later tasks prepare theirs again.
        if (!activity.retry) {
            taskURL = activity.initialURL(taskURL);
        } else {
            activity.retry = false;
        }

        // Blocks this worker thread until the whole reply is read and parsed, or null on any
        // failure.
        json = jsonParser.getJSONFromUrl(taskURL);

        if (json == null)
        {
            return false;
        } else {
            try {
                // Every successful reply refreshes the activity's url and set objects, so later
                // URLs come from the newest url object; a missing key only prints the exception
                // and the task still counts as a success.
                activity.localURL = json.getJSONObject("url");
                activity.set = json.getJSONObject("set");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        JSONObject localURL;
        String jUrl = null;

        if (result) {
            localURL = activity.getLocalURL();

            // The type checks are separate ifs, but a task has one type, so at most one branch
            // runs.
            if (Objects.equals(taskType, "MainLoad")) {
                try {
                    activity.selectedResult = json.getJSONObject("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (localURL != null) {
                    try {
                        // The next request is the jDateList value followed by ?d= with the list
                        // start and &t= with today's date.
                        jUrl = localURL.getString("jDateList") + "?d=" + activity.getDateListStart() + "&t=" + activity.getTodayDate();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    Log.i("tag", "localURL : null");
                }

                new AsyncTaskParseJson(activity, "ResultDateList").execute(jUrl);
            }

            if (Objects.equals(taskType, "ResultDateList")) {
                try {
                    JSONObject dateListResult = json.getJSONObject("result");
                    JSONArray resultDateList = dateListResult.getJSONArray("datelist");
                    // Drops the last entry before storing the list; a list of five dates keeps
                    // four.
                    resultDateList.remove((resultDateList.length()-1));
                    activity.localResultDateList = resultDateList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (localURL != null) {
                    try {
                        // The history request is keyed by the date of the result that MainLoad
                        // stored in selectedResult.
                        jUrl = localURL.getString("jHistory") + "?d=" + activity.selectedResult.getString("date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                {
                    Log.i("tag", "localURL : null");
                }

                new AsyncTaskParseJson(activity, "InitialResult").execute(jUrl);
            }

            // Both types store the returned result as the selected one; they differ only in what
            // follows.
            if (Objects.equals(taskType, "InitialResult") || Objects.equals(taskType, "ResultSelected")) {
                JSONObject selectedResult = null;
                JSONObject optionSet = null;

                try {
                    selectedResult = json.getJSONObject("result");
                    activity.selectedResult = selectedResult;
                    optionSet = json.getJSONObject("set");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (Objects.equals(taskType, "InitialResult")) {
                    // InitialResult ends the startup chain and hands control back to the activity
                    // instead of drawing into a fragment.
                    activity.initialComplete();
                } else
                {
                    resultFrag.printResult(selectedResult, optionSet);

                    FrameLayout loader = activity.findViewById(R.id.resultLoading);
                    loader.setVisibility(View.GONE);
                }
            }

            if (Objects.equals(taskType, "StatSelected")) {
                JSONObject statList = null;

                try {
                    statList = json.getJSONObject("result");
                    activity.statList = statList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                statFrag.printStat(statList);
                // The duration reaches the activity only after the statistics are drawn, so it
                // matches the list now shown.
                activity.statListDuration = statListDuration;

                FrameLayout loader = activity.findViewById(R.id.statLoading);
                loader.setVisibility(View.GONE);
            }

            if (Objects.equals(taskType, "AnalysisSearch")) {
                JSONArray searchResult = null;
                try {
                    // The search hits are the analyze array inside result.
                    searchResult = json.getJSONObject("result").getJSONArray("analyze");
                    activity.analysisSearchList = searchResult;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                analysisFrag.printAnalysis(searchResult);

                FrameLayout loader = activity.findViewById(R.id.analysisLoading);
                loader.setVisibility(View.GONE);
            }

        } else {
            if (!isCancelled()) {
                Log.i("tag", "Failed taskType : " + taskType);
                // Any dialog already up is cancelled first, so these tasks show one popup at a
                // time.
                if (activity.myDialog != null) {
                    if (activity.myDialog.isShowing()) {
                        activity.myDialog.cancel();
                    }
                }
                // if execution fails, track the error.
                activity.retry = true;
                displayPopupDialog();
            }
        }
    }

    /**
     * Builds the failure dialog whose only ways out are Exit, which ends the process, and Retry,
     * which starts a new task of the same type with the same prepared URL.
     */
    public void displayPopupDialog() {
        LayoutInflater layoutinflater = LayoutInflater.from(activity);

        View popupDialogView = layoutinflater.inflate(R.layout.popup_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.popupDialogCustom));

        alertDialogBuilder.setTitle(R.string.popup_title);
        alertDialogBuilder.setView(popupDialogView);
        // Back and outside taps do not close it, leaving only the two buttons.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.popup_buttonExit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process at once rather than finishing the activity.
                        System.exit(0);
                    }
                });

        alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.popup_buttonRetry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boolean startupStep;
                        // Startup steps always rerun. Selection tasks rerun only while their menu
                        // is still shown; else the flag is cleared so the next task prepares its URL.
                        switch (taskType){
                            case "MainLoad":
                                startupStep = true;
                                break;
                            case "ResultDateList":
                                startupStep = true;
                                break;
                            case "InitialResult":
                                startupStep = true;
                                break;
                            case "ResultSelected":
                                startupStep = false;
                                break;
                            case "StatSelected":
                                startupStep = false;
                                break;
                            case "AnalysisSearch":
                                startupStep = false;
                                break;
                            default:
                                startupStep = false;
                                break;
                        }

                        // Startup steps use the plain constructor, so no overlay is touched and
                        // the task is not stored in activity.async.
                        if (startupStep) {
                            new AsyncTaskParseJson(activity, taskType).execute(taskURL);
                        } else if (Objects.equals(taskType, "ResultSelected"))
                        {
                            // Menu index 0 goes with the result page here, 1 with statistics and 2
                            // with analysis; the new task uses the same fragment as the failed
                            // one.
                            if (activity.getCurrentMenu() == 0) {
                                activity.async = new AsyncTaskParseJson(activity, resultFrag, taskType);
                                activity.async.execute(taskURL);
                            } else {
                                activity.retry = false;
                            }
                        } else if (Objects.equals(taskType, "StatSelected"))
                        {
                            if (activity.getCurrentMenu() == 1) {
                                activity.async = new AsyncTaskParseJson(activity, statFrag, taskType, statListDuration);
                                activity.async.execute(taskURL);
                            } else {
                                activity.retry = false;
                            }
                        } else if (Objects.equals(taskType, "AnalysisSearch"))
                        {
                            if (activity.getCurrentMenu() == 2) {
                                activity.async = new AsyncTaskParseJson(activity, analysisFrag, taskType);
                                activity.async.execute(taskURL);
                            } else {
                                activity.retry = false;
                            }
                        }
                    }
                });

        // Kept on the activity so a later failure can cancel this dialog before showing its own.
        activity.myDialog = alertDialogBuilder.create();
        activity.myDialog.show();

        // AlertDialog creates its buttons during show(), so they are fetched only afterwards.
        final Button negButton = activity.myDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button posButton = activity.myDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Focus starts on Retry, so pressing select retries.
        negButton.requestFocus();

        if (negButton != null)
        {
            negButton.setBackgroundResource(R.drawable.menubutton);
            negButton.setTextAppearance(activity, R.style.popupButton);
        }

        if (posButton != null)
        {
            posButton.setBackgroundResource(R.drawable.menubutton);
            posButton.setTextAppearance(activity, R.style.popupButton);
        }
    }
}
