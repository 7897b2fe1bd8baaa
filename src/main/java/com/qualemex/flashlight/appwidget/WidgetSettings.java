/*
 * A map from setting name to text for one widget, with typed reads that fall back to defaults.
 */
package com.qualemex.flashlight.appwidget;

import java.util.HashMap;

public final class WidgetSettings extends HashMap<String, String>
{
    public final int getInt(String key, int defaultValue)
    {
        final String value = get(key);
        if (value != null)
        {
            try
            {
                return Integer.parseInt(value);
            }
            catch (Exception ignored)
            {
            }
        }
        // Reached when the key is absent or the text isn't a decimal int, for example "abc" or "".
        return defaultValue;
    }
    
    public final boolean getBoolean(String key)
    {
        final String value = get(key);
        if (value != null)
        {
            try
            {
                return Boolean.parseBoolean(value);
            }
            catch (Exception ignored)
            {
            }
        }
        // An absent key reads as true; a present value is true only for "true" in any letter case.
        return true;
    }
}
