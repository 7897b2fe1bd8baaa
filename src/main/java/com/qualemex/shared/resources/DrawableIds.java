/*
 * Holds three integer id constants grouped as drawable ids.
 */
package com.qualemex.shared.resources;

public final class DrawableIds {
    public static final int iconOne  = 2130837571;
    public static final int iconTwo   = 2130837572;
    public static final int iconThree = 2130837573;
}
