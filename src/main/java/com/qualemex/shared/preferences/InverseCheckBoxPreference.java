/*
 * A checkbox preference that stores the opposite of what it shows. persistBoolean writes the
 * negated value, and onSetInitialValue negates both the stored value and the default, so a checked
 * box saves false and reads back as checked.
 */
package com.qualemex.shared.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

public class InverseCheckBoxPreference extends CheckBoxPreference {
    public InverseCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        setChecked(restoreValue ?
                !getPersistedBoolean(!isChecked()) : !((Boolean) defaultValue).booleanValue());
    }

    @Override
    public boolean persistBoolean(boolean value) {
        return super.persistBoolean(!value);
    }
}
