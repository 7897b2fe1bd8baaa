/*
 * Main screen: a horizontally paged Workspace with one WorkspaceFragment for each enabled entry of
 * the stored page list, under a header that shows the current page's title and left and right
 * arrows. Listeners on the header, arrows and workspace, and the header fade runnable, call back
 * into setCurrentPage, showIndicatorHeader and hideIndicatorHeaderDelayed. Full screen and
 * orientation preference changes apply at once, while a page list change only marks the pages
 * stale so onStart rebuilds them.
 */
package com.qualemex.flashlight;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.iosched.ui.widget.Workspace;
import com.qualemex.flashlight.fragments.BlackScreenFragment;
import com.qualemex.flashlight.fragments.DisplayPage;
import com.qualemex.flashlight.fragments.DisplayPageList;
import com.qualemex.flashlight.fragments.MainBulbFragment;
import com.qualemex.flashlight.fragments.MorseFragment;
import com.qualemex.flashlight.fragments.PoliceFragment;
import com.qualemex.flashlight.fragments.StrobeFragment;
import com.qualemex.flashlight.fragments.TapFragment;
import com.qualemex.flashlight.fragments.TeslaLEDServiceFragmentActivity;
import com.qualemex.flashlight.fragments.TimedFragment;
import com.qualemex.flashlight.fragments.WhiteScreenFragment;
import com.qualemex.flashlight.fragments.WorkspaceFragment;
import com.qualemex.shared.ui.TooltipPopup;

import java.util.ArrayList;

public class TeslaLED extends TeslaLEDServiceFragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Workspace workspace;
    /**
     * Sized to the whole page list but filled only up to the number of enabled pages, in workspace
     * order.
     */
    WorkspaceFragment[] fragments;
    TooltipPopup uiHelper;
    WorkspaceFragment currentFragment;
    private TextView titleView;
    private View rootView;
    private View leftIndicator;
    private View rightIndicator;
    View indicatorHeader;

    /**
     * Starts at -1 so the first setCurrentPage(0) always sets the title and arrows.
     */
    private int currentPage = -1;

    /**
     * True while in full screen; it stops hideIndicatorHeaderDelayed from posting.
     */
    private boolean fullScreen = false;
    boolean headerShown = false;

    /**
     * Only clears headerShown and always returns false.
     */
    static boolean clearHeaderShown(TeslaLED activity) {
        activity.headerShown = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyOrientation();
        setContentView(R.layout.main);

        rootView = findViewById(R.id.root_view);

        getWindow().setBackgroundDrawableResource(android.R.color.black);

        setFullScreen(false);

        // prefs comes from the parent activity; the listener is removed in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        workspace = (Workspace) findViewById(R.id.workspace);

        // Pages must exist before setCurrentPage reads fragments and the workspace child count.
        rebuildPages();

        indicatorHeader = findViewById(R.id.indicator_header);
        indicatorHeader.setOnClickListener(new HeaderClickListener(this));


        titleView = (TextView) findViewById(R.id.block_title);

        leftIndicator = findViewById(R.id.indicator_left);
        leftIndicator.setOnTouchListener(new ScrollLeftTouchListener(this));
        leftIndicator.setOnClickListener(new ScrollLeftClickListener(this));

        rightIndicator = findViewById(R.id.indicator_right);
        rightIndicator.setOnTouchListener(new ScrollRightTouchListener(this));
        rightIndicator.setOnClickListener(new ScrollRightClickListener(this));

        workspace.setOnScrollListener(new WorkspaceScrollListener(this), true);
        workspace.setOnScreenChangeListener(new PageChangeListener(this));
        // Page 0 gets its title and arrow visibility set here, since currentPage starts at -1.
        setCurrentPage(0);

        applyAutoBrightness();

    }

    @Override
    public void onStart() {
        super.onStart();

        // When display_pages changed while away, the view jumps to the first screen before the
        // pages are rebuilt.
        if(needsRefresh) {
            workspace.setCurrentScreenNow(0);
            rebuildPages();
            // The new pages' title and arrows are set again, as in onCreate.
            currentPage = -1;
            setCurrentPage(0);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Shows the header, then posts hideHeaderRunnable 800 ms later unless in full screen.
        showIndicatorHeader();
        hideIndicatorHeaderDelayed();
    }

    private boolean needsRefresh = false;
    /**
     * Clears the workspace and adds a FrameLayout with id 1024 + i for each enabled page at list
     * position i, so ids follow the stored order and skip disabled entries. For example, with
     * pages at positions 0 and 2 enabled, frames 1024 and 1026 are added and fragments[0] and
     * fragments[1] are filled. Unknown page ids fall back to MainBulbFragment.
     */
    private void rebuildPages() {
        workspace.removeAllViews();

        final ArrayList<DisplayPage> pageList =
                DisplayPageList.loadPages(prefs);

        this.fragments = new WorkspaceFragment[pageList.size()];

        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int j = 0;

        for (int i = 0; i < pageList.size(); i++) {
            // A page from an earlier build, or one restored with the activity, gives way.
            android.support.v4.app.Fragment oldPage = getSupportFragmentManager().findFragmentById(1024 + i);
            if (oldPage != null)
                ft.remove(oldPage);
            if(pageList.get(i).enabled) {
                FrameLayout frame = new FrameLayout(this);
                frame.setId(1024 + i);
                workspace.addView(frame, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));

                WorkspaceFragment fragment;

                switch(pageList.get(i).pageId) {
                    case 0:     fragment = new MainBulbFragment();      break;
                    case 1:     fragment = new StrobeFragment();        break;
                    case 2:     fragment = new MorseFragment();         break;
                    case 3:     fragment = new TapFragment();           break;
                    case 4:     fragment = new TimedFragment();         break;
                    case 5:     fragment = new WhiteScreenFragment();   break;
                    case 6:     fragment = new BlackScreenFragment();   break;
                    case 7:     fragment = new PoliceFragment();        break;
                    default:    fragment = new MainBulbFragment();      break;
                }

                ft.add(1024 + i, fragment);
                fragments[j++] = fragment;
            }
        }

        // With no enabled page, a single MainBulbFragment page in frame 1024 is used so the
        // workspace is never left empty.
        if(j <= 0) {
            final FrameLayout frame = new FrameLayout(this);
            frame.setId(1024);
            workspace.addView(frame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            MainBulbFragment f = new MainBulbFragment();
            ft.add(1024, f);
            fragments[0] = f;
        }

        ft.commit();
        // Cleared at the end so onStart does not rebuild again until display_pages changes.
        needsRefresh = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onFullScreenChanged(boolean fullScreen) {
        // fullScreen mirrors full-screen mode, and entering it also cancels any pending header
        // runnable.
        this.fullScreen = fullScreen;
        if (fullScreen) {
            handler.removeCallbacks(hideHeaderRunnable);
            showIndicatorHeader();
        } else {
            hideIndicatorHeaderDelayed();
        }
    }

    public final void showIndicatorHeader() {
        // The guard keeps a second call from restarting the animation.
        if (headerShown) return;
        
        indicatorHeader.clearAnimation();
        // The view is made VISIBLE before the animation starts, and the fill flags hold the
        // animation's alpha before and after it runs.
        final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(250L);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setFillBefore(true);
        indicatorHeader.setVisibility(View.VISIBLE);
        indicatorHeader.startAnimation(anim);
        headerShown = true;
    }

    public final void hideIndicatorHeaderDelayed() {
        // Does nothing in full screen; otherwise it restarts the 800 ms delay, so repeated calls
        // leave only one pending post.
        if (fullScreen) return;
        handler.removeCallbacks(hideHeaderRunnable);
        handler.postDelayed(hideHeaderRunnable, 800L);
    }

    private Runnable hideHeaderRunnable = new HeaderFadeOut(this);
    public final void setCurrentPage(int activePage) {
        // Acts only on a change. The left arrow hides on the first page and the right arrow on the
        // last, e.g. with 3 child pages, index 2 hides the right arrow. Without fragments the
        // title reads Error.
        if (currentPage != activePage) {
            currentPage = activePage;
            titleView.setText(fragments != null ? fragments[activePage].getTitle() : "Error");
            leftIndicator.setVisibility(activePage == 0 ? View.INVISIBLE : View.VISIBLE);
            rightIndicator.setVisibility(activePage >= workspace.getChildCount()-1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted to the handler so the first-run tutorial runs after the current attach callback
        // returns.
        handler.post(new FirstRunTutorial(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                workspace.setCurrentScreen(0);
                break;
            case R.id.preferences:
                startActivity(new Intent(this, Preferences.class));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }

        // Returns false even after one of the items was handled.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // full_screen is reapplied through setFullScreen(false); display_pages only sets
        // needsRefresh, so new pages appear at the next onStart.
        if("full_screen".equals(key)) {
            setFullScreen(false);
        } else if("display_pages".equals(key)) {
            needsRefresh = true;
        } else if("orientation".equals(key)) {
            applyOrientation();
        }
    }
}
