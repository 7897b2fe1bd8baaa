/*
 * Wraps one write transaction on the settings table. The constructor begins it, putSetting adds
 * rows, and commit marks it successful and ends it, so rows last only after commit and a writer
 * can't be reused.
 */
package com.qualemex.flashlight.appwidget;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SettingsWriter
{
    private SettingsOpenHelper helper;
    SQLiteDatabase database;
    private boolean transactionOpen = false;

    SettingsWriter(SettingsOpenHelper helper)
    {
        this.helper = helper;
        database = this.helper.getWritableDatabase();
        this.database.beginTransaction();
        transactionOpen = true;
    }

    public long putSetting(int appWidgetId, String name, int value)
    {
        // Stored as decimal text, which WidgetSettings.getInt parses back.
        return putSetting(appWidgetId, name, Integer.toString(value));
    }
    
    public synchronized long putSetting(int appWidgetId, String name, String value)
    {
        // Once commit has run, any further write throws instead of writing outside the
        // transaction.
        if (!transactionOpen) throw new RuntimeException("Attempt to write to database after commit");
        final ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("value", value);
        cv.put("widget_id", appWidgetId);
        // Always inserts a new row rather than replacing an existing one for the same widget and
        // name, and returns what insert returns.
        return database.insert("settings", null, cv);
    }

    public synchronized void commit()
    {
        database.setTransactionSuccessful();
        database.endTransaction();
        transactionOpen = false;
    }
}
