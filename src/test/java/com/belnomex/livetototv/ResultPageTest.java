/*
 * Robolectric tests for MainActivity's result page, menu and BACK key. Before each test, setup
 * starts the ResultsServer from StartHost and launches the activity. The static press helper
 * focuses a view and then sends a key; AnalysisPageTest reuses it. The tests check that a picked
 * date fetches its draw and is restored from the totofragmentCache preferences, and that a
 * recreated activity holds one menu. They also check that the winning-info page blocks focus until
 * it is left, that the menu wraps and skips the shown page, and that two quick BACK presses finish
 * the activity.
 */
package com.belnomex.livetototv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static com.belnomex.livetototv.StartTest.focus;
import static com.belnomex.livetototv.StartTest.numbers;
import static com.belnomex.livetototv.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.MainActivity;

import host.StartHost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    MainActivity activity;

    @Before
    public void start() throws Exception {
        StartHost.server().start();
        activity = StartHost.launch();
    }

    /** Focuses a view, as the remote would have, and presses a key on it. */
    static void press(MainActivity activity, int id, int keyCode) {
        // StartHost.press takes no view, so the target is focused first to receive the key.
        activity.findViewById(id).requestFocus();
        StartHost.press(activity, keyCode);
    }

    @Test
    public void pickedDateLoadsItsDrawAndIsKeptAcrossPages() {
        StartHost.press(activity, KEYCODE_DPAD_RIGHT); // into the list, beside Stat: row 1
        // DOWN moves from row 1 to row 2, and center picks it, which runs callResultAsync and
        // stores a new task in activity.async.
        StartHost.press(activity, KEYCODE_DPAD_DOWN);
        StartHost.press(activity, KEYCODE_DPAD_CENTER);
        assertNotNull(activity.async);

        // A GONE loading view means the fetch has already finished and printed its draw.
        assertEquals(View.GONE, activity.findViewById(R.id.resultLoading).getVisibility());
        assertEquals("Mon, 07 Dec 2026", text(activity, R.id.resultDateString));
        assertEquals("20 43 6 23 3 33 8", numbers(activity));
        assertEquals("$2,350,000", text(activity, R.id.resultPrizeFigure));

        // Leaving for page 2 runs PageResultFragment.onPause, which saves the picked row. On
        // return, ResultFragment prints that row from data already loaded, so activity.async is
        // still the task page 2 started.
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        AsyncTaskParseJson statLoad = activity.async;
        press(activity, R.id.menuBox1, KEYCODE_DPAD_CENTER);

        assertSame(statLoad, activity.async); // printed from what was loaded, no new load
        assertEquals("Mon, 07 Dec 2026", text(activity, R.id.resultDateString));
        // Position 2 is the saved resultSelectedRow, which ResultDateFragment restores on attach
        // and applies with setSelection.
        assertEquals(2, ((ListView) activity.findViewById(R.id.listZone)).getSelectedItemPosition());
    }

    @Test
    public void recreatedActivityAddsItsPagesOnceAndShowsThePickedDraw() {
        // The activity is built through a controller instead of StartHost.launch, so that it can
        // be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        StartHost.settle(activity);
        StartHost.press(activity, KEYCODE_DPAD_RIGHT);
        StartHost.press(activity, KEYCODE_DPAD_DOWN);
        StartHost.press(activity, KEYCODE_DPAD_CENTER);

        activity = controller.recreate().get();
        StartHost.settle(activity);
        // Recreation brings back the saved fragments, so counting "MainMenu" tags checks that the
        // activity adds no second menu on top of the restored one.
        long menus = activity.getFragmentManager().getFragments().stream().filter(f -> "MainMenu".equals(f.getTag())).count();
        assertEquals(1, menus);
        assertEquals("Mon, 07 Dec 2026", text(activity, R.id.resultDateString));
    }

    @Test
    public void cachedRowThatDisagreesWithTheShownDrawIsFetched() {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        // While page 2 is shown, the saved row is overwritten with 3, a row other than the one
        // displayed. Coming back must then fetch row 3's draw instead of reprinting the shown one.
        activity.getSharedPreferences("totofragmentCache", Context.MODE_PRIVATE).edit().putInt("resultSelectedRow", 3).apply();
        press(activity, R.id.menuBox1, KEYCODE_DPAD_CENTER);

        assertEquals("Thu, 03 Dec 2026", text(activity, R.id.resultDateString));
        assertEquals("3 14 36 39 22 34 32", numbers(activity));
    }

    @Test
    public void winningInfoAndBackBlockTheMenuUntilLeft() {
        press(activity, R.id.winningInfo, KEYCODE_DPAD_CENTER);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("PageInfo"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("InfoBack"));
        assertNull(activity.findViewById(R.id.mainMenuLayout));
        assertEquals(R.id.infoBackButton, focus(activity));

        // Center on the focused Back item runs InfoBackFragment's listener, which puts MainMenu
        // and PageResult back.
        StartHost.press(activity, KEYCODE_DPAD_CENTER);
        assertTrue(activity.getFragmentManager().findFragmentByTag("MainMenu").isAdded());
        assertTrue(activity.getFragmentManager().findFragmentByTag("PageResult").isAdded());
        // By now infoBack has been handled and reset, and focus sits on winningInfo.
        assertFalse(activity.infoBack);
        assertEquals(R.id.winningInfo, focus(activity));
        ViewGroup menu = activity.findViewById(R.id.mainMenuLayout);
        ViewGroup dates = activity.findViewById(R.id.resultDateLayout);
        // Both the menu and the date list block descendant focus, so UP cannot leave winningInfo.
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, menu.getDescendantFocusability());
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, dates.getDescendantFocusability());
        StartHost.press(activity, KEYCODE_DPAD_UP);
        assertEquals(R.id.winningInfo, focus(activity));

        // LEFT lifts the block on both and moves focus into the date list.
        StartHost.press(activity, KEYCODE_DPAD_LEFT);
        assertEquals(ViewGroup.FOCUS_BEFORE_DESCENDANTS, menu.getDescendantFocusability());
        assertEquals(ViewGroup.FOCUS_BEFORE_DESCENDANTS, dates.getDescendantFocusability());
        assertEquals(R.id.listZone, focus(activity));
    }

    @Test
    public void menuWrapsSkipsTheShownPageAndSwitchesPages() {
        // Starting on menuBox2, DOWN visits boxes 3 and 4 and then wraps to 2, never landing on
        // menuBox1 while the result page is shown.
        int[] downFromStat = {R.id.menuBox3, R.id.menuBox4, R.id.menuBox2};
        for (int expected : downFromStat) {
            StartHost.press(activity, KEYCODE_DPAD_DOWN);
            assertEquals(expected, focus(activity));
        }
        StartHost.press(activity, KEYCODE_DPAD_UP); // Result is shown: UP from Stat wraps to Exit
        assertEquals(R.id.menuBox4, focus(activity));

        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("PageMoneyBox"));
        assertEquals(1, activity.getCurrentMenu());
        // Only the current page's menu icon carries a background.
        assertNotNull(activity.findViewById(R.id.menuIcon2).getBackground());
        assertNull(activity.findViewById(R.id.menuIcon1).getBackground());
        StartHost.press(activity, KEYCODE_DPAD_UP);
        assertEquals(R.id.menuBox1, focus(activity));
        StartHost.press(activity, KEYCODE_DPAD_DOWN); // Stat is shown: DOWN from Result skips it
        assertEquals(R.id.menuBox3, focus(activity));

        StartHost.press(activity, KEYCODE_DPAD_CENTER);
        assertNotNull(activity.getFragmentManager().findFragmentByTag("PageAnalysis"));
        assertEquals(2, activity.getCurrentMenu());
        assertNull(activity.findViewById(R.id.menuIcon2).getBackground());
        press(activity, R.id.menuBox2, KEYCODE_DPAD_DOWN); // Analysis is shown: DOWN from Stat skips it
        assertEquals(R.id.menuBox4, focus(activity));

        press(activity, R.id.menuBox1, KEYCODE_DPAD_CENTER);
        assertEquals(0, activity.getCurrentMenu());
        assertTrue(activity.getFragmentManager().findFragmentByTag("PageResult").isAdded());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        StartHost.press(activity, KEYCODE_BACK);
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Idling past two seconds lets the first press lapse, so the second BACK only shows the
        // toast again; the third falls inside the window and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        StartHost.press(activity, KEYCODE_BACK);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        StartHost.press(activity, KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
