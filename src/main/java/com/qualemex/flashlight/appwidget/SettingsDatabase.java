/*
 * Opens the settings database for reading and rebuilds one widget's settings as a name-to-value
 * map. Writes go through a SettingsWriter from beginEdit, and callers close the handle through the
 * database field when done.
 */
package com.qualemex.flashlight.appwidget;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SettingsDatabase
{
    private SettingsOpenHelper helper;
    SQLiteDatabase database;
    
    public SettingsDatabase(final Context context)
    {
        helper = new SettingsOpenHelper(context);
        database = helper.getReadableDatabase();
    }

    public final SettingsWriter beginEdit()
    {
        return new SettingsWriter(helper);
    }

    public final WidgetSettings loadSettings(final int appWidgetId)
    {
        final WidgetSettings settings = new WidgetSettings();
        
        final Cursor c = database.query("settings", new String[] { "name", "value" }, "widget_id = ?", new String[] { Integer.toString(appWidgetId) }, null, null, null);
        while (c.moveToNext())
        {
            // Each row becomes one map entry; if a name occurs in more than one row, the row read
            // last wins.
            settings.put(c.getString(0), c.getString(1));
        }
        c.close();
        return settings;
    }
    
}
