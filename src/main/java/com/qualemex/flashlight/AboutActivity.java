/*
 * Shows AboutFragment as its only content.
 */
package com.qualemex.flashlight;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.qualemex.flashlight.fragments.AboutFragment;

public class AboutActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state, so the fragment is
        // added only on a first start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AboutFragment()).commit();
        }
    }
}
