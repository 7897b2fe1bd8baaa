/*
 * Configuration screen for a newly placed widget. onCreate reads the widget id and wires the
 * listener classes, which write mode, style, showLabel, labelText and duration into this
 * activity's fields and call refreshPreview. The save button runs saveSettings through SaveTask,
 * which stores those fields, redraws every widget and returns the id with RESULT_OK. Leaving any
 * other way keeps the cancelled result set at the start.
 */
package com.qualemex.flashlight.appwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualemex.flashlight.R;

public class WidgetSetup extends Activity
{
    /**
     * Current choices, written by the listener classes and read by refreshPreview and
     * saveSettings; mode holds MODE_ values and style holds STYLE_ values.
     */
    int mode;
    int style;
    private int widgetId;

    private PreviewViews previewViews;

    boolean showLabel = true;
    String labelText = "TeslaLED";
    /**
     * -1 means the time is asked when the widget is tapped; otherwise it holds the count parsed
     * from the duration list.
     */
    int duration = -1;
    
    private SharedPreferences flashlightPrefs;
    private SharedPreferences widgetPrefs;
    private SharedPreferences.Editor prefsEditor;
    
    public final static int MODE_NORMAL = 0;
    public final static int MODE_TIMER = 1;
    public final static int MODE_STROBE = 2;

    /**
     * Style numbers are stored as they are in the settings table, so changing a value changes how
     * already saved widgets are drawn.
     */
    public final static int STYLE_MONO = 2;
    public final static int STYLE_STANDARD = 0;
    public final static int STYLE_PC = 1;
    public final static int STYLE_CYAN = 3;
    public final static int STYLE_MOTO = 4;
    public final static int STYLE_HTC = 5;
    public final static int STYLE_PC_ICS = 6;

    /**
     * Setting names used for the rows; Widget reads the same names.
     */
    public final static String PREF_MODE = "mode";
    public final static String PREF_STYLE = "style";
    public final static String PREF_TIMEOUT_DURATION = "timeout_duration";
    public final static String PREF_STROBE_RATE = "strobe_rate";
    public final static String PREF_SHOW_LABEL = "show_label";
    public final static String PREF_LABEL_TEXT = "label_text";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

        // Set first, so any exit before a save, including the finish below, reports the
        // configuration as cancelled.
        setResult(RESULT_CANCELED, null);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Without a widget id there is nothing to configure.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            finish();
            return;
        }

        flashlightPrefs = getSharedPreferences("Flashlight", Context.MODE_PRIVATE);
        widgetPrefs = getSharedPreferences("WidgetPreferences", Context.MODE_PRIVATE);
        prefsEditor = widgetPrefs.edit();

        setContentView(R.layout.widget_setup);

        // The preview views are found before any listener is attached, since each listener ends in
        // refreshPreview.
        previewViews = new PreviewViews();
        previewViews.labelView = (TextView)findViewById(R.id.widget_label);
        previewViews.badgeView = (ImageView)findViewById(R.id.widget_badge);
        previewViews.imageView = (ImageView)findViewById(R.id.widget_img);

        final EditText labelInput = (EditText)findViewById(R.id.labelText);
        final CheckBox showLabelBox = (CheckBox)findViewById(R.id.showLabel);
        final RadioGroup iconInput = (RadioGroup)findViewById(R.id.icon_radio);
        // Attached before the mono button is checked below, so that check sets style and draws the
        // first preview.
        iconInput.setOnCheckedChangeListener(new StyleRadioListener(this, showLabelBox));
        
        final Button button = (Button)findViewById(R.id.save);
        button.setOnClickListener (new SaveClickListener(this, labelInput, button));

        showLabelBox.setOnCheckedChangeListener (new ShowLabelCheckListener(this, labelInput));
        labelInput.setOnEditorActionListener(new LabelEditorActionListener(this, labelInput));
        labelInput.setOnFocusChangeListener(new LabelFocusListener(this, labelInput));

        ((RadioButton)findViewById(R.id.radio_mono)).setChecked(true);

        // Its listener parses the leading number of each timer duration.
        final Spinner durationInput = (Spinner)findViewById(R.id.duration_spinner);
        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this,
                R.array.durations_ask,
                android.R.layout.simple_spinner_item);
        
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationInput.setAdapter(adapter);
        durationInput.setSelection(0);
        durationInput.setOnItemSelectedListener (new DurationSpinnerListener(this, durationInput));

        final Spinner modeSpinner = (Spinner)findViewById(R.id.mode_spinner);
        adapter = ArrayAdapter.createFromResource(
                this,
                R.array.widget_modes,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);
        modeSpinner.setSelection(0);
        // The duration spinner, not the mode spinner, is handed to this listener, which opens it
        // when timer is picked.
        modeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this, durationInput));
        
        
    }
    
    
    public final void refreshPreview()
    {
        int mainIcon;
        // -1 marks no badge.
        int badgeIcon = -1;

        // The preview always shows the lit image; the badge follows Widget's style and mode rules,
        // except that normal mode hides it here.
        switch (style)
        {
            case STYLE_PC:
                mainIcon = R.drawable.widget_pc_on;
                if (mode == MODE_STROBE)
                    badgeIcon = R.drawable.badge_pc_strobe;
                else if (mode == MODE_TIMER)
                    badgeIcon = R.drawable.badge_pc_timer;
                break;
            case STYLE_PC_ICS:
                mainIcon = R.drawable.widget_pc_ics_on;
                if (mode == MODE_STROBE)
                {
                    mainIcon = R.drawable.widget_pc_ics_on;
                    badgeIcon = R.drawable.badge_pc_strobe;
                }
                else if (mode == MODE_TIMER)
                {
                    mainIcon = R.drawable.widget_pc_ics_on;
                    badgeIcon = R.drawable.badge_pc_timer;
                }
                break;
            case STYLE_HTC:
                mainIcon = R.drawable.widget_htc_on;
                if (mode == MODE_STROBE)
                    badgeIcon = R.drawable.badge_htc_strobe;
                else if (mode == MODE_TIMER)
                    badgeIcon = R.drawable.badge_htc_timer;
                
                break;
            case STYLE_MONO:
                mainIcon = R.drawable.widget_mono_on;
                if (mode == MODE_STROBE)
                    badgeIcon = R.drawable.badge_strobe;
                else if (mode == MODE_TIMER)
                    badgeIcon = R.drawable.badge_timer;
                
                break;
            case STYLE_STANDARD:
                mainIcon = R.drawable.widget_realistic_on;
                if (mode == MODE_STROBE)
                    badgeIcon = R.drawable.badge_strobe;
                else if (mode == MODE_TIMER)
                    badgeIcon = R.drawable.badge_timer;
                break;
            case STYLE_MOTO:
                mainIcon = R.drawable.widget_moto_on;
                // STYLE_MOTO never shows a badge, whatever the mode.
                badgeIcon = -1;
                break;
                
            case STYLE_CYAN:
                mainIcon = R.drawable.widget_cyan_on;
                if (mode == MODE_STROBE)
                {
                    mainIcon = R.drawable.widget_cyan_on;
                    badgeIcon = R.drawable.badge_pc_strobe;
                }
                else if (mode == MODE_TIMER)
                {
                    mainIcon = R.drawable.widget_cyan_on;
                    badgeIcon = R.drawable.badge_pc_timer;
                }
            break;
            // Unknown styles preview as mono with no badge.
            default:
                mainIcon = R.drawable.widget_mono_on;
                badgeIcon = -1;
        }

        previewViews.labelView.setText(labelText);
        // Same rule as on the widget: GONE when the label is off, INVISIBLE when it is on but
        // empty, VISIBLE otherwise.
        previewViews.labelView.setVisibility(showLabel ? TextUtils.isEmpty(labelText) ? View.INVISIBLE : View.VISIBLE : View.GONE);

        if (badgeIcon == -1)
        {
            previewViews.badgeView.setVisibility(View.INVISIBLE);
        }
        else
        {
            previewViews.badgeView.setVisibility(View.VISIBLE);
            previewViews.badgeView.setImageResource(badgeIcon);
        }

        previewViews.imageView.setImageResource(mainIcon);
    }

    /**
     * Called from SaveTask on a worker thread. It writes mode, style and the label flag and text
     * in one transaction, adding the duration only in timer mode and the strobe rate only in
     * strobe mode. It then commits, redraws every widget dark and hands back the widget id.
     */
    public final void saveSettings()
    {
        SettingsDatabase db = new SettingsDatabase(this);
        SettingsWriter w = db.beginEdit();
        w.putSetting(widgetId, PREF_MODE, mode);
        w.putSetting(widgetId, PREF_STYLE, style);
        // Stored as "true" or "false", which getBoolean reads back.
        w.putSetting(widgetId, PREF_SHOW_LABEL, Boolean.toString(showLabel));
        w.putSetting(widgetId, PREF_LABEL_TEXT, labelText);

        // Only timer mode stores a duration, and -1 is stored as it is, which Widget turns into
        // opening TimerPrompt.
        if (this.mode == MODE_TIMER)
            w.putSetting(widgetId, PREF_TIMEOUT_DURATION, duration);

        if (mode == MODE_STROBE)
        {
            SeekBar s = ((SeekBar)findViewById(R.id.strobe_rate_bar));
            // The seek bar position becomes the strobe rate; for example, progress 7 is stored as
            // "7".
            w.putSetting(widgetId, PREF_STROBE_RATE, s.getProgress());
        }
        // Committed before updateWidgets, so loadSettings reads the rows just inserted.
        w.commit();
        // Redraws every widget in the dark state, including the new one.
        Widget.updateWidgets(this, db, false);
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // RESULT_OK with the id tells the host the widget is configured.
        setResult(RESULT_OK, resultValue);
        finish();
        // finish doesn't stop this method, so the handle is still closed here afterward.
        db.database.close();
    }
}
