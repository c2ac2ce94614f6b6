/*
 * Robolectric test of the first screen after launch, plus static helpers that AnalysisPageTest and
 * ResultPageTest import. text reads a TextView's string, and focus returns the id of the view that
 * holds focus anywhere in the window. numbers joins the seven drawn-number cells with single
 * spaces.
 */
package com.belnomex.livetototv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnomex.livetototv.Main.MainActivity;

import host.StartHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int focus(MainActivity activity) {
        // findFocus on the decor view searches the whole window, fragment views included; if
        // nothing holds focus, the null result throws.
        return activity.getWindow().getDecorView().findFocus().getId();
    }

    static String numbers(MainActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.No1, R.id.No2, R.id.No3, R.id.No4, R.id.No5, R.id.No6, R.id.No7}) {
            shown.append(text(activity, id)).append(' ');
        }
        // trim drops the trailing space that the loop leaves after the last number.
        return shown.toString().trim();
    }

    @Test
    public void startShowsMenuLatestDrawPrizeAndDateList() throws Exception {
        StartHost.server().start();
        MainActivity activity = StartHost.launch();

        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("MainMenu"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("PageResult"));
        assertEquals("Mon, 14 Dec 2026", text(activity, R.id.resultDateString));
        assertEquals("17 46 32 10 31 6 23", numbers(activity));
        assertEquals("$2,350,000", text(activity, R.id.resultPrizeFigure));
        assertEquals("17 Dec 2026 (closing 18:30)", text(activity, R.id.resultPrizeClosing));

        // 100 draws in the data file; the server's extra entry is dropped
        ListView dates = activity.findViewById(R.id.listZone);
        assertEquals(100, dates.getCount());
        assertEquals("14 Dec 2026 (Mon)", ((TextView) dates.getChildAt(0).findViewById(R.id.txtDate)).getText().toString());
        // The same conversion, with the same 0 argument, that ResultDateFragment applies to each
        // date row.
        assertEquals("01 Jan 2026 (Thu)", activity.convertDateString("20260101", 0));
        // After launch, focus starts on menuBox2, not on the first box.
        assertEquals(R.id.menuBox2, StartTest.focus(activity));
    }
}
