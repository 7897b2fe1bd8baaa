package com.qualemex.shared.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the product set by setLinkInfo, or its web page where no store app takes
 * the link.
 */
public final class LinkLauncher {
    private final Activity activity;
    private LinkInfo linkInfo;

    public LinkLauncher(Activity activity) {
        this.activity = activity;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void launch(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + linkInfo.packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkInfo.webAddress)));
        }
    }
}
