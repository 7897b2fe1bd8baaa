/*
 * Holds two integer id constants named as dimension ids.
 */
package com.qualemex.shared.resources;

public final class ResourceIds {
    public static final int dimenOne  = 2131230722;
    public static final int dimenTwo   = 2131230723;
}
