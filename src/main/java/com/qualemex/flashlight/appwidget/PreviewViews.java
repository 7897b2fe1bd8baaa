/*
 * Holds the setup screen's preview image, badge and label views together.
 */
package com.qualemex.flashlight.appwidget;

import android.widget.ImageView;
import android.widget.TextView;

final class PreviewViews {
    ImageView imageView;
    ImageView badgeView;
    TextView labelView;
}
