/*
 * Stand-in for an outside listener type that no registry serves, written from its callers: the
 * Workspace scroll listener, told the position in screens while the workspace moves.
 */
package com.google.android.apps.iosched.ui.widget;

public interface OnScrollListener {
    void onScroll(float screenPosition);
}
