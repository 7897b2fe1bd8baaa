/*
 * A ListView subclass whose only constructor is protected, so it can be created only from this
 * package or a subclass.
 */
package com.qualemex.shared.ui.tooltipmenu;

import android.content.Context;
import android.widget.ListView;

public class MenuListView extends ListView {

    protected MenuListView(Context context) {
        super(context);
    }
}
