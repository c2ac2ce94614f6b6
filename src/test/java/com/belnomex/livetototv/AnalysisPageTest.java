/*
 * Robolectric tests for the Analysis page, which setup opens by pressing center on menuBox3 after
 * launching MainActivity through StartHost. Before each test, setup also starts the shared
 * ResultsServer. Helpers type keys by name, run a search by filling both boxes and walking focus
 * right to the check button, and read list cells and scroll-arrow drawables. The tests cover the
 * first message, input reformatting, highlighted results, defaults for empty boxes, one-row
 * scrolling, state kept across page switches, row reuse in AnalysisAdapter, and the retry dialog
 * while the server is stopped.
 */
package com.belnomex.livetototv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static com.belnomex.livetototv.ResultPageTest.press;
import static com.belnomex.livetototv.StartTest.focus;
import static com.belnomex.livetototv.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnomex.livetototv.Main.AsyncTaskParseJson;
import com.belnomex.livetototv.Main.MainActivity;
import com.belnomex.livetototv.PageAnalysis.Analysis;
import com.belnomex.livetototv.PageAnalysis.AnalysisAdapter;

import host.StartHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resultsserver.ResultsServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisPageTest {

    MainActivity activity;

    @Before
    public void start() throws Exception {
        // The server must be running before launch, because a launch with it stopped opens the
        // retry dialog, as the last test shows.
        StartHost.server().start();
        activity = StartHost.launch();
        // Every test therefore begins on the Analysis page, with both the insert and the
        // search-list fragments added.
        press(activity, R.id.menuBox3, KEYCODE_DPAD_CENTER);
    }

    /** Types on the remote: digits, COMMA and DEL by name. */
    void type(String keys) {
        // Keys are split on single spaces, so "1 COMMA COMMA" sends three presses;
        // StartHost.keyCode turns each name into its key code.
        for (String key : keys.split(" ")) {
            StartHost.press(activity, StartHost.keyCode(key));
        }
    }

    void search(String numbers, String match) {
        // The route test shows that LEFT from the input lands on menuBox1, so the input is focused
        // again explicitly before moving right.
        press(activity, R.id.analysisInput, KEYCODE_DPAD_LEFT); // frees the menu, as leaving the input does
        // Empty numbers leave both boxes as they are, so the search runs on whatever they already
        // hold.
        if (!numbers.isEmpty()) {
            ((EditText) activity.findViewById(R.id.analysisInput)).setText(numbers);
            ((EditText) activity.findViewById(R.id.analysisMinMatch)).setText(match);
        }
        // RIGHT from the input reaches analysisMinMatch and a second RIGHT reaches analysisCheck,
        // as the route test checks; center on the check button then starts the search.
        press(activity, R.id.analysisInput, KEYCODE_DPAD_RIGHT);
        StartHost.press(activity, KEYCODE_DPAD_RIGHT);
        StartHost.press(activity, KEYCODE_DPAD_CENTER);
    }

    /**
     * getChildAt counts only laid-out children, starting at the first visible row, so the adapter
     * position is shifted. For example, row 3 with first visible position 1 is child 2. The row
     * must be on screen.
     */
    TextView cell(int row, int id) {
        ListView list = activity.findViewById(R.id.analysisListZone);
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id);
    }

    /**
     * The Robolectric shadow gives the resource id the background drawable was created from, so
     * the pressed and default arrow states can be compared by id.
     */
    int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void analysisPageShowsInputAndTheMessage() {
        assertNotNull(activity.getFragmentManager().findFragmentByTag("AnalysisInsert"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("AnalysisSearchList"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analysisListMsg).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisListZone).getVisibility());
    }

    @Test
    public void typedNumbersAreReformattedAndArrowsMoveBetweenBoxes() {
        // Each pair holds the keys typed and the text the input's watcher leaves behind. For
        // example, "4 5 6 7" ends as "45,6,7", and a lone "0" or "COMMA" leaves the box empty.
        String[][] cases = {
                {"2 3", "23,"}, {"5 7", "5,7"}, {"5 0", "5"}, {"0", ""}, {"COMMA", ""},
                {"2 3 2 3", "23,2"}, {"1 COMMA COMMA", "1,"}, {"2 3 DEL", "2"}, {"4 5 6 7", "45,6,7"},
        };
        EditText input = activity.findViewById(R.id.analysisInput);
        for (String[] c : cases) {
            // Clearing is repeated until the box is empty, because the watcher can rewrite a
            // single clear into new text.
            while (input.length() > 0) {
                input.setText(""); // the watcher turns "23," into "2" first
            }
            // The unknown key only serves to focus the input through press, so the typed keys land
            // in it.
            press(activity, R.id.analysisInput, KeyEvent.KEYCODE_UNKNOWN);
            type(c[0]);
            assertEquals(c[0], c[1], input.getText().toString());
        }

        // Pairs of key and expected focus: right to the match box, right to check, then left back
        // through both boxes and out to menuBox1.
        int[] route = {KEYCODE_DPAD_RIGHT, R.id.analysisMinMatch, KEYCODE_DPAD_RIGHT, R.id.analysisCheck,
                KEYCODE_DPAD_LEFT, R.id.analysisMinMatch, KEYCODE_DPAD_LEFT, R.id.analysisInput,
                KEYCODE_DPAD_LEFT, R.id.menuBox1};
        for (int i = 0; i < route.length; i += 2) {
            StartHost.press(activity, route[i]);
            // The expected view's resource name is the assertion message, so a failure says where
            // focus should have been.
            assertEquals(activity.getResources().getResourceEntryName(route[i + 1]), route[i + 1], focus(activity));
        }
    }

    @Test
    public void checkListsMatchingDrawsWithHitLinesAndHighlights() {
        search("1,2,3", "2");

        ListView list = activity.findViewById(R.id.analysisListZone);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisListMsg).getVisibility());
        // More than two rows are required so that cell(2, ...) below exists on screen.
        assertTrue(list.getCount() > 2);
        // 19 Feb 2026 drew 2 1 38 12 49 3 47: three of the numbers; 12 Nov 2026 drew 1 and 3
        assertEquals("Thu, 19 Feb 2026", cell(0, R.id.txtAnalysisDatePrize).getText().toString());
        assertEquals("Hit 3 numbers", cell(0, R.id.txtAnalysisHit).getText().toString());
        // Per the comment above, analysisNo0 holds 2, one of the searched numbers, and analysisNo2
        // holds 38, which is not, so their text colors must differ.
        assertEquals(Color.parseColor("#ff0101"), cell(0, R.id.analysisNo0).getCurrentTextColor());
        assertEquals(Color.parseColor("#656565"), cell(0, R.id.analysisNo2).getCurrentTextColor());
        assertEquals("Hit 2 numbers", cell(1, R.id.txtAnalysisHit).getText().toString());
        assertEquals("", cell(2, R.id.txtAnalysisHit).getText().toString());
    }

    @Test
    public void emptyBoxesSearchTheDefaults() {
        // Empty strings skip filling the boxes; the search then writes 1,2,3,4,5 and 3 back into
        // them and uses those values.
        search("", "");

        assertEquals("1,2,3,4,5", text(activity, R.id.analysisInput));
        assertEquals("3", text(activity, R.id.analysisMinMatch));
        assertEquals("Hit 3 numbers", cell(0, R.id.txtAnalysisHit).getText().toString());
    }

    @Test
    public void upAndDownScrollByOneRowWithArrows() {
        // With a minimum match of 1 the list overflows the screen, which the visible down arrow
        // confirms.
        search("1,2,3", "1");
        ListView list = activity.findViewById(R.id.analysisListZone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analysisScrollDown).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisScrollUp).getVisibility());

        // Key-down and key-up are sent separately so that the pressed drawable can be checked
        // between them. The list scrolls by one row while focus stays on analysisCheck.
        StartHost.key(activity, KeyEvent.ACTION_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(R.drawable.scroll_down_press, backgroundOf(R.id.analysisScrollDown));
        StartHost.key(activity, KeyEvent.ACTION_UP, KEYCODE_DPAD_DOWN);
        assertEquals(R.drawable.scroll_down_default, backgroundOf(R.id.analysisScrollDown));
        assertEquals(1, list.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.analysisScrollUp).getVisibility());
        assertEquals(R.id.analysisCheck, focus(activity));

        StartHost.press(activity, KEYCODE_DPAD_UP);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisScrollUp).getVisibility());

        // The loop presses DOWN until the last row is visible; at that point the down arrow must
        // be hidden.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            StartHost.press(activity, KEYCODE_DPAD_DOWN);
        }
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisScrollDown).getVisibility());
    }

    @Test
    public void inputAndListAreKeptAcrossPages() {
        search("7,8", "1");
        int rows = ((ListView) activity.findViewById(R.id.analysisListZone)).getCount();

        // Switching to page 2 runs PageAnalysisFragment.onPause, which stores both boxes in the
        // totofragmentCache preferences. Switching back lets AnalysisInsertFragment read them on
        // attach.
        press(activity, R.id.menuBox2, KEYCODE_DPAD_CENTER);
        press(activity, R.id.menuBox3, KEYCODE_DPAD_CENTER);

        assertEquals("7,8", text(activity, R.id.analysisInput));
        assertEquals("1", text(activity, R.id.analysisMinMatch));
        assertEquals(rows, ((ListView) activity.findViewById(R.id.analysisListZone)).getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.analysisListMsg).getVisibility());
    }

    @Test
    public void recycledRowEmptiesTheCellsItHasNoNumbersFor() {
        ListView list = activity.findViewById(R.id.analysisListZone);
        // Row 0 fills all seven number cells and row 1 has only two, so reusing row 0's view must
        // clear cells 2 to 6.
        AnalysisAdapter adapter = new AnalysisAdapter(activity, R.layout.analysisrow, new Analysis[] {
                new Analysis("1,2,3,4,5,6,7".split(","), "d1", "", false, new boolean[7]),
                new Analysis("8,9".split(","), "d2", "", false, new boolean[2])});
        View row = adapter.getView(0, null, list);
        // assertSame shows that the adapter fills the given convertView instead of inflating a new
        // row.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("9", ((TextView) row.findViewById(R.id.analysisNo1)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.analysisNo2)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.analysisNo6)).getText().toString());
    }

    /** Runs the steps with the stand-in server down; it is up again afterwards. */
    static void whileServerDown(Runnable steps) throws Exception {
        // The server is restarted in finally, so a failing assertion inside the steps still leaves
        // it running for the next test.
        ResultsServer server = StartHost.server();
        server.stop();
        try {
            steps.run();
        } finally {
            server.start();
        }
    }

    @Test
    public void failedSearchOpensRetryWhichRerunsIt() throws Exception {
        whileServerDown(() -> {
            search("1,2", "1");
            assertTrue(StartHost.dialogShowing(activity));
            // Focus starts on the negative button, so the center press after the lambda activates
            // it.
            assertTrue(activity.myDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).isFocused());
        });
        // The server is running again by now, so the rerun search fills the list and the loading
        // view goes away.
        StartHost.press(activity, KEYCODE_DPAD_CENTER); // Retry
        assertTrue(((ListView) activity.findViewById(R.id.analysisListZone)).getCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.analysisLoading).getVisibility());
    }

    @Test
    public void retryOfASearchWhoseMenuIsGoneStartsNothing() throws Exception {
        // The one-element array lets the lambda pass the failed task out to the assertions.
        AsyncTaskParseJson[] failed = new AsyncTaskParseJson[1];
        whileServerDown(() -> {
            search("1,2", "1");
            failed[0] = activity.async;
            // The key is dispatched straight to menuBox1 while the dialog is up; the test then
            // waits until getCurrentMenu reports 0.
            activity.findViewById(R.id.menuBox1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_CENTER));
            StartHost.waitFor(() -> activity.getCurrentMenu() == 0);
        });
        StartHost.press(activity, KEYCODE_DPAD_CENTER); // Retry
        // The task slot still holds the failed task, so the retry started nothing after its page
        // was left.
        assertSame(failed[0], activity.async);
        assertFalse(activity.retry); // the next task prepares its URL
    }

    @Test
    public void startWithServerDownOpensRetryWhichCompletesTheStart() throws Exception {
        whileServerDown(() -> {
            // The test relaunches with the server stopped, so the start data fails and the dialog
            // shows above the visible loading view.
            activity = StartHost.launch();
            assertTrue(StartHost.dialogShowing(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        });
        StartHost.press(activity, KEYCODE_DPAD_CENTER); // Retry
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("Mon, 14 Dec 2026", text(activity, R.id.resultDateString));
    }
}
