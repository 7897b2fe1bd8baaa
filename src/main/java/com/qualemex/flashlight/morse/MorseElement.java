/*
 * Symbols that make up a Morse pattern: two marks and three separators.
 */
package com.qualemex.flashlight.morse;

public enum MorseElement {
	DOT,
	DASH,
	GAP,
	LETTER_GAP,
	WORD_GAP;
}
