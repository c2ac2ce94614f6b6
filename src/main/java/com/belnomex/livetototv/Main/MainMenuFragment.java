/*
 * Draws a four-entry side menu for remote D-pad use and swaps the main page when an entry is
 * confirmed. The entries are result, stat, analysis and exit. menuSelected (1 to 3) marks the
 * shown page's entry, and currentMenu (0 to 2) holds the same choice as a field so MainActivity
 * can read it through returnCurrentMenu. Each entry's key listener moves focus up or down around
 * the menu, skipping the selected entry. On Enter it moves the gradient highlight with
 * clearSelection and gradientDraw, then replaces the fragment in container_mainPage. The exit
 * entry is always drawn with the green gradient.
 */
package com.belnomex.livetototv.Main;

import android.app.Activity;
import android.app.Fragment;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;
import com.belnomex.livetototv.PageAnalysis.PageAnalysisFragment;
import com.belnomex.livetototv.PageResult.PageResultFragment;
import com.belnomex.livetototv.PageStat.PageStatFragment;
import com.belnomex.livetototv.R;

import java.util.Objects;

public class MainMenuFragment extends Fragment {
    /**
     * The host activity is kept from onAttach so the name-based resource lookups can use its
     * package name.
     */
    protected Activity mActivity;
    /**
     * Index of the page on screen: 0 result, 1 stat, 2 analysis. It starts at 0 to match the
     * result page MainActivity adds first.
     */
    int currentMenu = 0;
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_main_menu, container, false);

        final TextView resultPage = rootView.findViewById(R.id.menuBox1);
        final TextView statPage = rootView.findViewById(R.id.menuBox2);
        final TextView analysisPage = rootView.findViewById(R.id.menuBox3);
        final TextView exit = rootView.findViewById(R.id.menuBox4);

        // A one-element array so the anonymous listeners below can change it. It holds 1, 2 or 3
        // for the selected page entry and equals currentMenu + 1 after each page change.
        final int[] menuSelected = {1};

        // Views menuIcon1 to menuIcon4 and raw resources menuicon1 to menuicon4 are found by name
        // at run time. Renaming either makes getIdentifier return 0, and the view or resource is
        // then not found.
        for(int i = 1; i <= 4; i++){
            String name = "menuIcon" + i;
            Log.i("tag", "Icon Name: " + name);
            ImageView menuIcon = rootView.findViewById(getResources().getIdentifier(name, "id", mActivity.getPackageName()));
            String svgName = "menuicon" + i;
            Log.i("tag", "SVG Name: " + svgName);
            int resourceId = getResources().getIdentifier(svgName,"raw", mActivity.getPackageName());
            SVG svg = SVGParser.getSVGFromResource(getResources(), resourceId);
            // A software layer is used because the SVG yields a PictureDrawable, and
            // hardware-accelerated canvases cannot draw Pictures on older API levels.
            menuIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            menuIcon.setImageDrawable(svg.createPictureDrawable());
        }

        // Focus starts on the stat entry, passing over the result entry, which starts as the
        // selected one.
        statPage.requestFocus();
        // Icon 1 gets the gray highlight for the initial result page. Icon 4 gets the green exit
        // background, which nothing later clears.
        gradientDraw(rootView, 1, "Selected");
        gradientDraw(rootView, 4, "Exit");

        resultPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.i("tag", "keyCode: " + keyCode);
                    Log.i("tag", "menuSelected: " + menuSelected[0]);
                    switch(keyCode) {
                        // Up from the top entry wraps round to exit.
                        case KeyEvent.KEYCODE_DPAD_UP:
                            handled = true;
                            exit.requestFocus();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            handled = true;
                            // Down skips the stat entry when it is the selected page, so focus
                            // cycles through the three unselected entries. For example, with stat
                            // selected, down goes result, analysis, exit and back to result.
                            if(menuSelected[0] == 2){
                                analysisPage.requestFocus();
                            }else{
                                statPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            handled=true;
                            // Enter on the page already shown is consumed but changes nothing.
                            // Otherwise the old highlight is cleared before menuSelected changes,
                            // since clearSelection needs the old index.
                            if(currentMenu != 0){
                                currentMenu = 0;
                                Log.i("tag", "Result Page!!!");
                                clearSelection(menuSelected[0], rootView);
                                menuSelected[0] = 1;
                                gradientDraw(rootView, menuSelected[0], "Selected");
                                Log.i("tag", "Change menuSelected to: " + menuSelected[0]);
                                // Replace rather than add, so only one page fragment sits in
                                // container_mainPage; its tag lets other code find it.
                                getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container_mainPage, new PageResultFragment(), "PageResult").commit();
                            }
                            break;
                    }
                }
                return handled;
            }
        });

        statPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.i("tag", "keyCode: " + keyCode);
                    Log.i("tag", "menuSelected: " + menuSelected[0]);
                    switch(keyCode) {

                        case KeyEvent.KEYCODE_DPAD_UP:
                            handled = true;
                            // With the result entry selected, up from stat skips it and wraps
                            // round to exit.
                            if(menuSelected[0] == 1){
                                exit.requestFocus();
                            }else{
                                resultPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            handled = true;
                            // Down skips the analysis entry when it is selected, going straight to
                            // exit.
                            if(menuSelected[0] == 3){
                                exit.requestFocus();
                            }else{
                                analysisPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            handled=true;
                            // Same steps as the result entry, for page index 1 and highlight 2.
                            if(currentMenu != 1){
                                currentMenu = 1;
                                Log.i("tag", "Money Box Page!!!");
                                clearSelection(menuSelected[0], rootView);
                                menuSelected[0] = 2;
                                gradientDraw(rootView, menuSelected[0], "Selected");
                                Log.i("tag", "Change menuSelected to: " + menuSelected[0]);
                                // The stat page is registered under the tag PageMoneyBox, so
                                // lookups by tag must use that name.
                                getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container_mainPage, new PageStatFragment(), "PageMoneyBox").commit();
                            }
                            break;
                    }
                }
                return handled;

            }
        });

        analysisPage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.i("tag", "keyCode: " + keyCode);
                    Log.i("tag", "menuSelected: " + menuSelected[0]);
                    switch(keyCode) {

                        case KeyEvent.KEYCODE_DPAD_UP:
                            handled = true;
                            // Up skips the stat entry when it is selected and goes on to result.
                            if(menuSelected[0] == 2){
                                resultPage.requestFocus();
                            }else{
                                statPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            handled = true;
                            // Down always goes to exit. The exit entry is never the selected one,
                            // so there is nothing to skip.
                            exit.requestFocus();
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            handled=true;
                            // Same steps again, for page index 2 and highlight 3.
                            if(currentMenu != 2){
                                currentMenu = 2;
                                Log.i("tag", "Analysis Page!!!");
                                clearSelection(menuSelected[0], rootView);
                                menuSelected[0] = 3;
                                gradientDraw(rootView, menuSelected[0], "Selected");
                                Log.i("tag", "Change menuSelected to: " + menuSelected[0]);
                                getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container_mainPage, new PageAnalysisFragment(), "PageAnalysis").commit();
                            }

                            break;
                    }
                }
                return handled;

            }
        });

        exit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.i("tag", "keyCode: " + keyCode);
                    Log.i("tag", "menuSelected: " + menuSelected[0]);
                    switch(keyCode) {

                        case KeyEvent.KEYCODE_DPAD_UP:
                            handled = true;
                            // Up from exit skips analysis when it is selected. Down below wraps to
                            // the top, skipping result when it is selected.
                            if(menuSelected[0] == 3){
                                statPage.requestFocus();
                            }else {
                                analysisPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            handled = true;
                            if(menuSelected[0] == 1){
                                statPage.requestFocus();
                            }else{
                                resultPage.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_ENTER:
                            handled=true;
                            Log.i("tag", "Exit!!!");
                            // Ends the whole process at once, bypassing MainActivity's double-back
                            // prompt and never finishing the activity. The break after it is never
                            // reached.
                            System.exit(0);

                            break;
                    }
                }
                return handled;

            }
        });

        return rootView;
    }

    /**
     * Sets a PaintDrawable background on icon item, with a shader built whenever the drawable is
     * sized. "Selected" gives the gray banded gradient; any other value, null included, gives the
     * green one.
     */
    public void gradientDraw(View rootView, int item, final String select){
        String iconName = "menuIcon" + item;
        final View menuIcon = rootView.findViewById(getResources().getIdentifier(iconName, "id", mActivity.getPackageName()));

        // The factory runs each time the drawable is resized, so the gradient follows the icon's
        // current height. The gray version has a lighter upper half and a darker lower half, split
        // between stops 0.49 and 0.53.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int w, int h) {
                if(Objects.equals(select, "Selected")){
                    // The gradient spans the view's own height at resize time, not the h passed in.
                    return new LinearGradient(0, 0, 0, menuIcon.getHeight(),
                            new int[] { Color.parseColor("#545454"), Color.parseColor("#676767"), Color.parseColor("#4b4b4b"), Color.parseColor("#3b3b3b"), Color.parseColor("#292929"), Color.parseColor("#1d1d1d") },
                            new float[] { 0, 0.02f, 0.49f, 0.53f, 0.98f, 1 },
                            Shader.TileMode.REPEAT);
                }else{
                    // Green stops at 0.5 and 0.51 put a near-hard edge across the middle, lighter
                    // above and darker below.
                    return new LinearGradient(0, 0, 0, menuIcon.getHeight(),
                            new int[] { Color.parseColor("#86c28c"), Color.parseColor("#2caa37"), Color.parseColor("#009e10"), Color.parseColor("#009c0c") },
                            new float[] { 0, 0.5f, 0.51f, 1 },
                            Shader.TileMode.REPEAT);
                }
            }
        };

        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        // A positive radius makes PaintDrawable draw 10-pixel rounded corners rather than the
        // plain rectangle.
        p.setCornerRadius(10);
        menuIcon.setBackground(p);
    }

    /**
     * Removes the highlight background from icon item. It is called with the old menuSelected
     * value before the new highlight is drawn.
     */
    public void clearSelection(int item, View rootView){
        String iconName = "menuIcon" + item;
        final View menuIcon = rootView.findViewById(getResources().getIdentifier(iconName, "id", mActivity.getPackageName()));
        menuIcon.setBackground(null);
    }

    /**
     * Read by MainActivity.getCurrentMenu. Returns 0, 1 or 2 for result, stat or analysis.
     */
    public int returnCurrentMenu(){
        return currentMenu;
    }
}
