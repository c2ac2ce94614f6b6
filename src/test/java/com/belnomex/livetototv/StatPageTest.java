package com.belnomex.livetototv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static com.belnomex.livetototv.ResultPageTest.press;
import static com.belnomex.livetototv.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.PageStat.StatFragment;
import com.belnomex.livetototv.PageStat.StatInsertFragment;
import com.google.android.gms.analytics.Tracker;

import host.StartHost;

import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StatPageTest {

    MainActivity activity;

    @Before
    public void start() throws Exception {
        // server() builds the server once per JVM, and start() returns at once if it already
        // listens, so every test reuses one server.
        StartHost.server().start();
        activity = StartHost.launch();
    }

    /**
     * Adds up the count views statCount0 to statCount48, found by name; each draw adds seven
     * numbers, so 26 draws sum to 182.
     */
    int countSum() {
        int sum = 0;
        for (int i = 0; i < 49; i++) {
            sum += Integer.parseInt(text(activity, activity.getResources().getIdentifier("statCount" + i, "id", activity.getPackageName())));
        }
        return sum;
    }

    /**
     * The resource id Robolectric recorded when the background was loaded, so tab states compare
     * as resources rather than pixels.
     */
    int tabDrawable(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    String trackerLog() {
        return ShadowLog.getLogsForTag(Tracker.TAG).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void statPageLoadsTabTwoSpanWithLatestDrawShaded() {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);

        assertEquals(R.drawable.tabmidh, tabDrawable(R.id.statTab2));
        assertEquals(3, activity.statListDuration);
        assertEquals("1", text(activity, R.id.statNo0));
        // Views count from zero, so statNo48 shows 49 and statNo16 below is number 17.
        assertEquals("49", text(activity, R.id.statNo48));
        assertEquals(26 * 7, countSum()); // 26 draws in the three months up to 14 Dec 2026
        // 17 was drawn on 14 Dec 2026, 1 was not
        assertEquals(Color.parseColor("#4DFFFFFF"), ((ColorDrawable) activity.findViewById(R.id.statNo16).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) activity.findViewById(R.id.statNo0).getBackground()).getColor());
    }

    @Test
    public void otherTabLoadsItsSpanAndMovesTheHighlight() {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        press(activity, R.id.statTab4, KEYCODE_DPAD_CENTER);

        assertEquals(9, activity.statListDuration);
        assertEquals(79 * 7, countSum());
        assertEquals(R.drawable.tabmidh, tabDrawable(R.id.statTab4));
        // Only the chosen tab keeps a highlighted drawable; tab 1, the first, uses the left-edge
        // pair instead of the middle one.
        assertEquals(R.drawable.tabmid, tabDrawable(R.id.statTab2));
        press(activity, R.id.statTab1, KEYCODE_DPAD_CENTER);
        assertEquals(R.drawable.tablefth, tabDrawable(R.id.statTab1));
        assertEquals(R.drawable.tabmid, tabDrawable(R.id.statTab4));
    }

    @Test
    public void tabIsKeptAndTheListReloadsOnlyForAnotherSpan() {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        press(activity, R.id.statTab5, KEYCODE_DPAD_CENTER);
        AsyncTaskParseJson twelveMonths = activity.async;

        press(activity, R.id.menuBox1, KEYCODE_DPAD_CENTER);
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        StatInsertFragment tabs = (StatInsertFragment) activity.getFragmentManager().findFragmentByTag("StatInsert");
        assertEquals(5, tabs.getTab());
        assertEquals(R.drawable.tabrighth, tabDrawable(R.id.statTab5));
        // The same task object means that returning with an unchanged span started no new load.
        assertSame(twelveMonths, activity.async);

        press(activity, R.id.menuBox1, KEYCODE_DPAD_CENTER);
        activity.statListDuration = 1; // the cached list is of another span than the kept tab
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        // The cached span of 1 no longer matches the kept tab's 12 months, so a new task reloads
        // twelve months.
        assertNotSame(twelveMonths, activity.async);
        assertEquals(12, activity.statListDuration);
    }

    @Test
    public void pageResumeAndTabChangeAreSentToTheTracker() {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        press(activity, R.id.statTab3, KEYCODE_DPAD_CENTER);

        String log = trackerLog();
        assertTrue(log, log.contains("screen=Stat, type=screenview"));
        assertTrue(log, log.contains("action=Stat duration, category=Action, label=duration:6"));
    }

    @Test
    public void countColourFollowsMaxMeanAndMin() throws Exception {
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        StringBuilder n = new StringBuilder("[");
        for (int i = 1; i <= 49; i++) {
            // Numbers 1 to 4 get counts 10, 7, 3 and 2, and all others 5, matching the max 10,
            // mean 5 and min 2 given below.
            n.append("{\"i\":\"").append(i).append("\",\"c\":\"").append(i <= 4 ? new int[] {10, 7, 3, 2}[i - 1] : 5).append("\",\"p\":\"0\"},");
        }
        // Feeds printStat directly, without the server, so only these thresholds decide the
        // colours.
        StatFragment list = (StatFragment) activity.getFragmentManager().findFragmentByTag("Stat");
        list.printStat(new JSONObject("{\"n\":" + n + "],\"max\":\"10\",\"min\":\"2\",\"m\":\"5\"}"));

        // The maximum 10 is red, 7 above the mean and 3 below it share orange, and the minimum 2
        // is grey.
        int[] expected = {Color.parseColor("#ff0101"), Color.parseColor("#fb6202"), Color.parseColor("#fb6202"), Color.parseColor("#656565")};
        int[] ids = {R.id.statCount0, R.id.statCount1, R.id.statCount2, R.id.statCount3};
        for (int i = 0; i < 4; i++) {
            assertEquals("count " + i, expected[i], ((TextView) activity.findViewById(ids[i])).getCurrentTextColor());
        }
    }
}
