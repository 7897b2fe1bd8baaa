/*
 * Lets the user reorder and enable the display pages that TeslaLED also loads, reading them from
 * the Flashlight preferences with DisplayPageList.loadPages. The list is shown through
 * PageListAdapter in a TouchInterceptorListView, and item clicks, drops and the reset and save
 * buttons go to their own listeners, all working on the shared pages list.
 */
package com.qualemex.flashlight;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.qualemex.flashlight.fragments.DisplayPageList;
import com.qualemex.shared.draganddrop.DropListener;
import com.qualemex.shared.draganddrop.TouchInterceptorListView;

import java.util.ArrayList;

public class PageSelectionListView extends ListActivity {

    SharedPreferences prefs;

    ListView listView;

    PageListAdapter adapter;

    /**
     * The same list object is passed to the adapter, so changes made by the listeners show in the
     * rows.
     */
    ArrayList pages;

    private DropListener dropListener = new PageDragListener(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);


        prefs = getSharedPreferences("Flashlight", MODE_PRIVATE);

        pages = DisplayPageList.loadPages(prefs);

        setContentView(R.layout.list_of_pages);
        listView = getListView();
        listView.setOnCreateContextMenuListener(this);

        listView.setOnItemClickListener(new ListItemClickListener(this));
              
        adapter = new PageListAdapter(this, this, pages);
        ((TouchInterceptorListView)listView).setDropListener(dropListener);

        listView.setAdapter(adapter);

        // A cache colour hint of 0 is transparent, so scrolling draws no solid background behind
        // rows.
        listView.setCacheColorHint(0);

        listView.setDivider(null);
        listView.setSelector(R.drawable.list_selector_background);

        ((Button) findViewById(R.id.reset_to_default)).setOnClickListener(new ResetPagesClickListener(this));
        ((Button) findViewById(R.id.save)).setOnClickListener(new SavePagesClickListener(this));
    }
}
