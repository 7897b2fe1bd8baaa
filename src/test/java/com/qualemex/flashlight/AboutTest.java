/*
 * Starts AboutActivity under Robolectric, clicks its rows, then reads back each intent the click
 * started through opened(). The tests check the version line, the store and web links, the web
 * fallback when no store app resolves, and the donate row's visibility under another package name.
 */
package com.qualemex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the about screen's version and links. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private AboutActivity about;

    @Before
    public void setUp() {
        // setupActivity runs create, start and resume, so the fragment's views exist before each
        // test.
        about = Robolectric.setupActivity(AboutActivity.class);
    }

    private Uri opened() {
        // Each call takes the oldest start not yet read, so consecutive calls match the clicks in
        // order.
        return shadowOf(about).getNextStartedActivity().getData();
    }

    @Test
    public void showsTheVersionAndOpensEachRowsLink() {
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.teslaled_version)).getText().toString());
        about.findViewById(R.id.teslacoil).performClick();
        assertEquals("http://vendor.example/", opened().toString());
        about.findViewById(R.id.widgetlocker).performClick();
        assertEquals("market://details?id=com.qualemex.widgetlocker", opened().toString());
        about.findViewById(R.id.teslaleddonate).performClick();
        assertEquals("market://details?id=com.qualemex.flashlightDonate", opened().toString());
    }

    @Test
    public void withoutAStoreAppAProductRowOpensItsWebPage() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/homesmack"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a resolver. With activity checks on, the store intent finds
        // none and throws, which the row's launcher catches before opening the web page.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.homesmack).performClick();
        assertEquals(web.getData(), opened());
    }

    @Test
    public void theDonateBuildHidesTheDonateRow() {
        Fragment page = about.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ContextWrapper donate = new ContextWrapper(about) {
            @Override
            public String getPackageName() {
                return "com.qualemex.flashlightDonate";
            }
        };
        // The fragment builds a second view with an inflater whose context reports the donate
        // package. That view hides the row, while the activity's own view keeps it.
        View view = page.onCreateView(LayoutInflater.from(about).cloneInContext(donate), null, null);
        assertEquals(View.GONE, view.findViewById(R.id.teslaleddonate).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.teslaleddonate).getVisibility());
    }
}
