/*
 * Keeps every placed widget's picture and tap action in step with its stored settings and the
 * on/off state. onReceive picks the state from the broadcast action. updateWidgets then loads each
 * widget's settings and builds RemoteViews with an image, badge, label and a PendingIntent for
 * LEDService or TimerPrompt. onDeleted removes the settings rows of removed widgets, and
 * WidgetSetup calls updateWidgets after saving. Each path opens its own SettingsDatabase and
 * closes it when finished.
 */
package com.qualemex.flashlight.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qualemex.flashlight.LEDService;
import com.qualemex.flashlight.R;
import com.qualemex.flashlight.TimerPrompt;

public class Widget extends AppWidgetProvider
{
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        // The writer's transaction wraps every delete, so all of them are committed together by
        // commit.
        SettingsDatabase db = new SettingsDatabase(context);
        SettingsWriter w = db.beginEdit();
        String[] stringIds = new String[appWidgetIds.length];
        for (int i = 0; i < appWidgetIds.length; i++) stringIds[i] = Integer.toString(appWidgetIds[i]);
        // one bind argument per delete, the where clause has a single placeholder
        for (String stringId : stringIds)
            w.database.delete("settings", "widget_id = ?", new String[] { stringId });
        w.commit();
        db.database.close();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The superclass is called first so that AppWidgetProvider can dispatch update and delete
        // broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent);
        final String intentAction = intent.getAction();
        boolean turnOn;
        // ON draws every widget lit, while OFF and update draw them dark. A delete was already
        // handled by onDeleted through super, and any other action is ignored without opening the
        // database.
        if ("com.qualemex.flashlight.ON".equals(intentAction))
            turnOn = true;
        else if ("com.qualemex.flashlight.OFF".equals(intentAction))
            turnOn = false;
        else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intentAction))
            turnOn = false;
        else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intentAction))
            return; // handled by onDeleted
        else
        {
            return;
        }
        final SettingsDatabase db = new SettingsDatabase(context.getApplicationContext());
        updateWidgets(context, db, turnOn);
        db.database.close();
    }

    public static void updateWidgets(Context context, SettingsDatabase db, boolean turnOn)
    {
        AppWidgetManager gm = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), Widget.class.getName());
        int[] allWidgetIds = gm.getAppWidgetIds(thisWidget);
        
        // With no widgets placed there is nothing to draw, and the database is never queried.
        if (allWidgetIds.length <= 0) return;

        Intent toggle = new Intent(context, LEDService.class);
        // One intent is shared by all widgets and carries the toggle flag to LEDService; it is
        // used whenever a tap should simply switch the light.
        toggle.putExtra("toggle", true);
        
        for (int appWidgetId : allWidgetIds)
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            WidgetSettings settings = db.loadSettings(appWidgetId);
            
            boolean showLabel = settings.getBoolean(WidgetSetup.PREF_SHOW_LABEL);
            String labelText = settings.get(WidgetSetup.PREF_LABEL_TEXT);
            // A widget with no stored label gets the default text.
            if (labelText == null) labelText = "TeslaLED";
            final int mode = settings.getInt(WidgetSetup.PREF_MODE, WidgetSetup.MODE_NORMAL);
            // Missing or unparsable values fall back to normal mode and mono style; showLabel
            // defaults to true through getBoolean.
            final int style = settings.getInt(WidgetSetup.PREF_STYLE, WidgetSetup.STYLE_MONO);

            int image;
            int badge;

            // Picks the lit or dark image from turnOn and the badge from mode; in the branches
            // that start with badge_timer, the timer and strobe badges replace it. For example,
            // STYLE_HTC with MODE_STROBE and turnOn false gives widget_htc_off with
            // badge_htc_strobe.
            switch (style)
            {
                case WidgetSetup.STYLE_PC:
                    image = turnOn ? R.drawable.widget_pc_on : R.drawable.widget_pc_off;
                    badge = R.drawable.badge_timer;
                    if (mode == WidgetSetup.MODE_TIMER)
                        badge = R.drawable.badge_pc_timer;
                    else if (mode == WidgetSetup.MODE_STROBE)
                        badge = R.drawable.badge_pc_strobe;
                    break;
                case WidgetSetup.STYLE_PC_ICS:
                    image = turnOn ? R.drawable.widget_pc_ics_on : R.drawable.widget_pc_ics_off;
                    badge = R.drawable.badge_timer;
                    if (mode == WidgetSetup.MODE_TIMER)
                        badge = R.drawable.badge_pc_timer;
                    else if (mode == WidgetSetup.MODE_STROBE)
                        badge = R.drawable.badge_pc_strobe;
                    break;
                case WidgetSetup.STYLE_HTC:
                    image = turnOn ? R.drawable.widget_htc_on : R.drawable.widget_htc_off;
                    badge = R.drawable.badge_timer;
                    if (mode == WidgetSetup.MODE_TIMER)
                        badge = R.drawable.badge_htc_timer;
                    else if (mode == WidgetSetup.MODE_STROBE)
                        badge = R.drawable.badge_htc_strobe;
                    break;
                case WidgetSetup.STYLE_MONO:
                    image = turnOn ? R.drawable.widget_mono_on : R.drawable.widget_mono_off;
                    badge = mode == WidgetSetup.MODE_STROBE ? R.drawable.badge_strobe : R.drawable.badge_timer;
                    break;
                case WidgetSetup.STYLE_STANDARD:
                    image = turnOn ? R.drawable.widget_realistic_on : R.drawable.widget_realistic_off;
                    badge = mode == WidgetSetup.MODE_STROBE ? R.drawable.badge_strobe : R.drawable.badge_timer;
                    break;
                case WidgetSetup.STYLE_MOTO:
                    image = turnOn ? R.drawable.widget_moto_on : R.drawable.widget_moto_off;
                    badge = R.drawable.empty;
                    break;
                    
                case WidgetSetup.STYLE_CYAN:
                    // STYLE_CYAN's dark image is widget_pc_off.
                    image = turnOn ? R.drawable.widget_cyan_on : R.drawable.widget_pc_off;
                    badge = R.drawable.badge_timer;
                    if (mode == WidgetSetup.MODE_TIMER)
                        badge = R.drawable.badge_pc_timer;
                    else if (mode == WidgetSetup.MODE_STROBE)
                        badge = R.drawable.badge_pc_strobe;
                    break;
                // Unknown style numbers are drawn like mono.
                default:
                    image = turnOn ? R.drawable.widget_mono_on : R.drawable.widget_mono_off;
                    badge = mode == WidgetSetup.MODE_STROBE ? R.drawable.badge_strobe : R.drawable.badge_timer;
                    break;
            }
            views.setImageViewResource(R.id.widget_img, image);
            
            // Only timer and strobe set the badge visible; in normal mode the badge keeps whatever
            // visibility the layout gives it.
            if (mode == WidgetSetup.MODE_TIMER || mode == WidgetSetup.MODE_STROBE)
            {
                views.setViewVisibility(R.id.widget_badge, View.VISIBLE);
                views.setImageViewResource(R.id.widget_badge, badge);
            }
            // GONE when the label is off, INVISIBLE but still holding its space when it is on with
            // empty text, VISIBLE otherwise; for example, showLabel true with "" gives INVISIBLE.
            views.setViewVisibility(R.id.widget_label, showLabel ? TextUtils.isEmpty(labelText) ? View.INVISIBLE : View.VISIBLE : View.GONE);

            views.setTextViewText(R.id.widget_label, labelText);

            // PendingIntent matching ignores extras, so without this cancel the getService calls
            // below, with the same request code, would return the earlier PendingIntent carrying
            // its old extras, such as a stale timeout.
            PendingIntent.getService(context, appWidgetId, new Intent(context, LEDService.class), 0).cancel();
            
            PendingIntent turnOnPending;

            // The request code is the widget id, so each widget keeps its own PendingIntent.
            switch (mode)
            {
                // When a widget is drawn lit, a tap on a timer or strobe widget sends the toggle,
                // which switches it off; when it is drawn dark, the tap starts the light with the
                // widget's stored settings.
                case WidgetSetup.MODE_TIMER:
                    if (!turnOn)
                    {
                        // A stored -1, or no stored value, opens TimerPrompt on tap; any other
                        // value is sent to LEDService as the on request's timeout.
                        int duration = settings.getInt(WidgetSetup.PREF_TIMEOUT_DURATION, -1);
                        if (duration == -1)
                            turnOnPending = PendingIntent.getActivity(context, appWidgetId, new Intent(context, TimerPrompt.class), 0);
                        else
                        {
                            Intent turnOnSvc =  new Intent(context, LEDService.class);
                            turnOnSvc.putExtra("on", true);
                            turnOnSvc.putExtra("timeout", duration);

                            turnOnPending = PendingIntent.getService(context, appWidgetId, turnOnSvc, 0);
                        }
                    }
                    else
                        turnOnPending = PendingIntent.getService(context, appWidgetId, toggle, 0);
                    break;
                case WidgetSetup.MODE_STROBE:
                    if (!turnOn)
                    {
                        // The rate is the seek bar progress saved by WidgetSetup, or 0 if none was
                        // stored.
                        int strobeRate = settings.getInt(WidgetSetup.PREF_STROBE_RATE, 0);
                        Intent turnOnSvc = new Intent(context, LEDService.class);
                        turnOnSvc.putExtra("strobe", strobeRate);
                        turnOnPending = PendingIntent.getService(context, appWidgetId, turnOnSvc, 0);
                    }
                    else
                        turnOnPending = PendingIntent.getService(context, appWidgetId, toggle, 0);
                    break;
                case WidgetSetup.MODE_NORMAL:
                default:
                    turnOnPending = PendingIntent.getService(context, appWidgetId, toggle, 0);
                    break;

            }
            views.setOnClickPendingIntent(R.id.widget, turnOnPending);
            // Pushes the finished views to this one widget id.
            gm.updateAppWidget(appWidgetId, views);
        }
    }
}
