/*
 * Holds one integer id constant named for an entries array.
 */
package com.qualemex.shared.preferences;

public final class ArrayIds {
    public static final int entriesArrayId = 2130903057;
}
