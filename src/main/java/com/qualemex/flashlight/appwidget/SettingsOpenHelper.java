/*
 * Creates the single settings table, where each row holds a widget id, a setting name and its
 * value as text, with no uniqueness rule on widget id and name.
 */
package com.qualemex.flashlight.appwidget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class SettingsOpenHelper extends SQLiteOpenHelper
{
    SettingsOpenHelper(final Context context)
    {
        super(context, "widget_settings.db", null, 1);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE settings (_id INTEGER PRIMARY KEY,"
                + "widget_id INTEGER ,"
                + "name TEXT,"
                + "value TEXT"
                + " );");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        Log.w("WidgetSettings", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops every saved widget setting and rebuilds an empty table, so
        // widgets fall back to the WidgetSettings defaults.
        db.execSQL("DROP TABLE IF EXISTS settings");
        onCreate(db);
    }
}
