package com.qualemex.shared.ui.tooltipmenu;

import android.widget.ListView;

/**
 * Its constructor is protected, so only subclasses or this package can create it.
 */
public class MenuListView extends ListView {

    protected MenuListView() {
        super(null);
    }
}
