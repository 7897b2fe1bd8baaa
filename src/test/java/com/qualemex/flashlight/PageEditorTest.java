/*
 * Tests the page list editor activity: a row tap turns a page on or off, a drag near the left edge
 * moves a row, Save writes the order to display_pages and finishes, and Reset brings back the
 * defaults without writing them. Two tests launch the main activity, stop it, save in the editor
 * and restart it, to show that the main screen rebuilds its pages from the saved list. setUp
 * clears first_run and sets up the editor fully before each test.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualemex.flashlight.fragments.DisplayPage;
import com.qualemex.flashlight.fragments.WorkspaceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** J19 with J23's TouchInterceptorListView: the page list editor and the main screen after it. */
@RunWith(RobolectricTestRunner.class)
public class PageEditorTest {
    private PageSelectionListView editor;
    private ListView list;

    @Before
    public void setUp() {
        Host.prefs().edit().putBoolean("first_run", false).commit();
        // setupActivity creates, starts and resumes the editor, so its list rows are laid out and
        // can be touched.
        editor = Robolectric.setupActivity(PageSelectionListView.class);
        list = editor.getListView();
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DisplayPage page = (DisplayPage) list.getAdapter().getItem(i);
            // A disabled page gets an " (off)" suffix, so one list comparison checks both order
            // and state.
            labels.add(page.label + (page.enabled ? "" : " (off)"));
        }
        return labels;
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapsToggleDragsReorderAndSaveReachesTheMainScreen() {
        assertEquals(List.of("Main Bulb", "Time out", "Strobe", "Morse Code", "Hold to light",
                "Screen Light", "Dim Screen (off)", "Police Lights"), labels());
        CheckedTextView dim = list.getChildAt(6).findViewById(R.id.textView);
        // Row 6 is Dim Screen, off by default; a single click turns it on.
        list.performItemClick(list.getChildAt(6), 6, 6);
        assertTrue(dim.isChecked());

        // drags "Time out" by its handle below "Strobe"
        int rowHeight = list.getChildAt(1).getHeight();
        // The touch starts at x 10 in the middle of row 1 and moves down two row heights, which
        // puts Time out after Strobe.
        int y = list.getChildAt(1).getTop() + rowHeight / 2;
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, 10, y + rowHeight);
        touch(MotionEvent.ACTION_MOVE, 10, y + rowHeight * 2);
        touch(MotionEvent.ACTION_UP, 10, y + rowHeight * 2);
        assertEquals(List.of("Main Bulb", "Strobe", "Time out", "Morse Code", "Hold to light",
                "Screen Light", "Dim Screen", "Police Lights"), labels());

        Host host = new Host();
        ActivityController<TeslaLED> main = host.launch(TeslaLED.class, null);
        // Saving happens while the main activity is stopped; restart and resume must then show the
        // new order.
        main.pause().stop();
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());
        // Default ids run 0, 4, 1, 2, 3, 5, 6, 7, with Time out as id 4. Moving it below Strobe
        // (id 1) gives 0, 1, 4, 2, and Dim Screen (id 6) is now true.
        assertEquals("[[0,true],[1,true],[4,true],[2,true],[3,true],[5,true],[6,true],[7,true]]",
                Host.prefs().getString("display_pages", null));

        main.restart().resume();
        List<String> titles = new ArrayList<>();
        // No page is disabled now, so every slot is filled and all eight titles are present.
        for (WorkspaceFragment page : main.get().fragments) titles.add(page.getTitle());
        assertEquals(List.of("TeslaLED", "Strobe", "Time limit", "Morse Code", "Press to activate",
                "Screen Light", "Dim Screen", "Police Lights"), titles);
        assertEquals(8, main.get().workspace.getChildCount());
    }

    @Test
    public void theHeaderFollowsTheSavedPagesAtTheMainScreensNextStart() {
        Host host = new Host();
        ActivityController<TeslaLED> main = host.launch(TeslaLED.class, null);
        // The first page fragment from before the save is kept, to check that the restart removes
        // it.
        WorkspaceFragment oldPage = main.get().fragments[0];
        main.pause().stop();
        // leaves "Screen Light" the only page
        for (int row : new int[] {0, 1, 2, 3, 4, 7}) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        editor.findViewById(R.id.save).performClick();

        main.restart().resume();
        assertEquals("Screen Light", ((TextView) main.get().findViewById(R.id.block_title)).getText().toString());
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.indicator_right).getVisibility());
        assertFalse("the old pages are removed", oldPage.isAdded());
    }

    @Test
    public void resetRestoresTheDefaultsWithoutSaving() {
        // Row 0 is turned off first, so Reset has something to undo; the preference must still be
        // unset afterwards.
        list.performItemClick(list.getChildAt(0), 0, 0);
        editor.findViewById(R.id.reset_to_default).performClick();
        assertEquals("Main Bulb", labels().get(0));
        assertEquals("Dim Screen (off)", labels().get(6));
        assertEquals(null, Host.prefs().getString("display_pages", null));
    }
}
