/*
 * Stand-in for an outside listener type that no registry serves, written from its callers: the
 * Workspace screen change listener, told the screen each time the workspace settles.
 */
package com.google.android.apps.iosched.ui.widget;

public interface OnScreenChangeListener {
    void onScreenChanged(int screen);
}
