/*
 * Holds one integer id constant named for a list item view.
 */
package com.qualemex.shared.resources;

public final class ViewIds {
    public static final int listItemId = 2131165187;    
}
