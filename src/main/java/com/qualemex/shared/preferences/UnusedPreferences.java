/*
 * Empty final class with no fields or methods.
 */
package com.qualemex.shared.preferences;

public final class UnusedPreferences {
}
