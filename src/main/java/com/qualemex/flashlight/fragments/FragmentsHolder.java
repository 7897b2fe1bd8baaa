/*
 * Holds nothing: a final class with no fields, methods or constructors.
 */
package com.qualemex.flashlight.fragments;

public final class FragmentsHolder {
}
