/*
 * Drives the main activity under Robolectric to check the pages it builds from the stored page
 * list, the header title and arrows, page changes from arrow taps and touch swipes, the first-run
 * tooltip with the header fade, and the options menu. Each test stores its preferences first and
 * only then calls start, so the activity reads them at launch. Time is moved on with pass, which
 * runs the delayed main-looper work that the header fade and the page scrolls post.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualemex.flashlight.fragments.WorkspaceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J1 to J3: the main screen's pages, header, arrows, swipes, first-run tooltip and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Host host;
    private TeslaLED activity;

    @Before
    public void setUp() {
        // Every test launches with the LED method stored as FroyoLED.
        Host.prefs().edit().putString("led_method", "FroyoLED").commit();
        host = new Host();
    }

    private void start() {
        // get hands back the created activity; the tests then read its fields fragments, workspace
        // and headerShown directly.
        activity = host.launch(TeslaLED.class, null).get();
    }

    private static void pass(long millis) {
        // Advances the paused main looper's clock by the given time and runs each task that falls
        // due, so the 800 ms fade and the page scrolls finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.block_title)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void firstStartShowsThePagesTheHeaderAndTheSwipeTooltip() {
        start();
        List<String> titles = new ArrayList<>();
        // Slots in fragments can be null, so only filled ones are collected. The default list has
        // eight pages with one disabled, which gives seven titles here and seven workspace
        // children.
        for (WorkspaceFragment page : activity.fragments) if (page != null) titles.add(page.getTitle());
        assertEquals(List.of("TeslaLED", "Time limit", "Strobe", "Morse Code", "Press to activate",
                "Screen Light", "Police Lights"), titles);
        assertEquals(7, activity.workspace.getChildCount());
        assertEquals("TeslaLED", title());
        // On the first page there is nothing to the left, so only the right arrow shows.
        assertEquals(View.INVISIBLE, visibility(R.id.indicator_left));
        assertEquals(View.VISIBLE, visibility(R.id.indicator_right));
        assertEquals(View.VISIBLE, visibility(R.id.indicator_header));
        assertTrue(activity.headerShown);

        // first_run is unset in this test, so the launch shows the swipe tooltip as a popup
        // window.
        PopupWindow tooltip = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        // Two seconds pass with the tooltip still up, and the header must not fade meanwhile.
        pass(2000);
        assertTrue("the header stays while the tooltip shows", activity.headerShown);

        // Dismissing the tooltip stores first_run as false and starts the 800 ms header countdown.
        tooltip.dismiss();
        assertFalse(Host.prefs().getBoolean("first_run", true));
        pass(800);
        assertFalse("the header fades out 800 ms after the tooltip", activity.headerShown);
    }

    @Test
    public void laterStartsFadeTheHeaderAfter800msAndAHeaderTapShowsItAgain() {
        // With first_run false there is no tooltip, and the fade runs from launch.
        Host.prefs().edit().putBoolean("first_run", false).commit();
        start();
        assertEquals(null, shadowOf(host.app).getLatestPopupWindow());
        assertTrue(activity.headerShown);
        pass(800);
        assertFalse(activity.headerShown);

        // A tap on the header shows it again and starts the same 800 ms fade over.
        activity.findViewById(R.id.indicator_header).performClick();
        assertTrue(activity.headerShown);
        pass(800);
        assertFalse(activity.headerShown);
    }

    @Test
    public void arrowsAndSwipesMoveOnePageAndSelectIt() {
        Host.prefs().edit().putBoolean("first_run", false).commit();
        start();
        activity.findViewById(R.id.indicator_right).performClick();
        // 500 ms lets the page scroll started by the arrow settle before the page index is read.
        pass(500);
        assertEquals(1, activity.workspace.getCurrentScreen());
        assertEquals("Time limit", title());
        assertEquals(View.VISIBLE, visibility(R.id.indicator_left));

        // swipe(200, 20) drags leftwards and moves one page forward; swipe(20, 200) moves one page
        // back.
        swipe(200, 20);
        assertEquals("Strobe", title());
        swipe(200, 20);
        // The Morse page is the view with id 1024 + 3; whether its text field can take focus shows
        // whether that page is the selected one.
        View morseText = activity.findViewById(1024 + 3).findViewById(R.id.morse_text);
        assertEquals("Morse Code", title());
        assertTrue("the page entered is selected", morseText.isFocusable());
        swipe(20, 200);
        assertEquals("Strobe", title());
        assertFalse("the page left is deselected", morseText.isFocusable());

        // Jumps to the last of the seven pages without animation, where the right arrow hides.
        activity.workspace.setCurrentScreenNow(6);
        assertEquals("Police Lights", title());
        assertEquals(View.INVISIBLE, visibility(R.id.indicator_right));
    }

    @Test
    public void aShortDragSettlesBackOnTheSamePage() {
        Host.prefs().edit().putBoolean("first_run", false).commit();
        start();
        // The drag moves 40 pixels over 800 ms, and the test expects the workspace to settle back
        // on page 0 with no scroll offset left.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, 200);
        touch(MotionEvent.ACTION_MOVE, t + 400, 160);
        touch(MotionEvent.ACTION_UP, t + 800, 160);
        pass(500);
        assertEquals(0, activity.workspace.getCurrentScreen());
        assertEquals(0, activity.workspace.getScrollX());
    }

    @Test
    public void withNoPageEnabledTheMainBulbPageShows() {
        // Every entry is stored disabled, yet the workspace still holds one page, the main bulb,
        // and the right arrow hides because there is no second page.
        Host.prefs().edit().putBoolean("first_run", false).putString("display_pages",
                "[[0,false],[1,false],[2,false],[3,false],[4,false],[5,false],[6,false],[7,false]]").commit();
        start();
        assertEquals(1, activity.workspace.getChildCount());
        assertEquals("TeslaLED", title());
        assertEquals(View.INVISIBLE, visibility(R.id.indicator_right));
    }

    @Test
    public void menuGoesHomeOpensSettingsAndAbout() {
        Host.prefs().edit().putBoolean("first_run", false).commit();
        start();
        // clickMenuItem runs the activity's menu handling; started activities are taken off
        // Robolectric's queue one at a time by getNextStartedActivity.
        shadowOf(activity).clickMenuItem(R.id.preferences);
        assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.workspace.setCurrentScreenNow(3);
        // From page 3, the home item scrolls back to the first page once 500 ms have passed.
        shadowOf(activity).clickMenuItem(R.id.home);
        pass(500);
        assertEquals("TeslaLED", title());
    }

    private void swipe(int fromX, int toX) {
        // Sends a down, two moves and an up 20 ms apart at y 300, going through the midpoint, then
        // lets the scroll finish; swipe(200, 20) touches x 200, 110 and 20.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, fromX);
        touch(MotionEvent.ACTION_MOVE, t + 20, (fromX + toX) / 2);
        touch(MotionEvent.ACTION_MOVE, t + 40, toX);
        touch(MotionEvent.ACTION_UP, t + 60, toX);
        pass(500);
    }

    private void touch(int action, long time, int x) {
        // Down time and event time are both set to the given time; the event goes straight to the
        // workspace and is recycled afterwards.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 300, 0);
        activity.workspace.dispatchTouchEvent(event);
        event.recycle();
    }
}
