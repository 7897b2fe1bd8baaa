/*
 * Maps characters to Morse patterns and renders patterns as text. Each pattern is an array of
 * elements in which GAP separates the dots and dashes inside one character. patternFor picks a
 * table by the character's range and returns that table's stored array. elementsToString turns any
 * pattern into dots and dashes, drops GAP, and writes a space for each other separator.
 */
package com.qualemex.flashlight.morse;

public final class MorseCode {
	
	/**
	 * These aliases keep the tables short. Static fields initialize in textual order, so they must
	 * stay above the tables that read them.
	 */
	private static MorseElement gap = MorseElement.GAP;
	private static MorseElement dot = MorseElement.DOT;
	private static MorseElement dash = MorseElement.DASH;
	
	/**
	 * Indexed by ch - 'A', so the rows must stay in alphabetical order.
	 */
	private static final MorseElement[][] letterPatterns = {
		// A
		{ dot, gap, dash },
		// B
		{ dash, gap, dot, gap, dot, gap, dot },
		// C
		{ dash, gap, dot, gap, dash, gap, dot },
		// D
		{ dash, gap, dot, gap, dot },
		// E
		{ dot },
		// F
		{ dot, gap, dot, gap, dash, gap, dot },
		// G
		{ dash, gap, dash, gap, dot },
		// H
		{ dot, gap, dot, gap, dot, gap, dot },
		// I
		{ dot, gap, dot },
		// J
		{ dot, gap, dash, gap, dash, gap, dash },
		// K
		{ dash, gap, dot, gap, dash },
		// L
		{ dot, gap, dash, gap, dot, gap, dot },
		// M
		{ dash, gap, dash },
		// N
		{ dash, gap, dot },
		// O
		{ dash, gap, dash, gap, dash },
		// P
		{ dot, gap, dash, gap, dash, gap, dot },
		// Q
		{ dash, gap, dash, gap, dot, gap, dash },
		// R
		{ dot, gap, dash, gap, dot },
		// S
		{ dot, gap, dot, gap, dot },
		// T
		{ dash },
		// U
		{ dot, gap, dot, gap, dash },
		// V
		{ dot, gap, dot, gap, dot, gap, dash },
		// W
		{ dot, gap, dash, gap, dash },
		// X
		{ dash, gap, dot, gap, dot, gap, dash },
		// Y
		{ dash, gap, dot, gap, dash, gap, dash },
		// Z
		{ dash, gap, dash, gap, dot, gap, dot }
	};
	
	/**
	 * Indexed by ch - '0'; for example, '7' gives index 7.
	 */
	private static final MorseElement[][] digitPatterns = {
		// 0
		{ dash, gap, dash, gap, dash, gap, dash, gap, dash },
		// 1
		{ dot, gap, dash, gap, dash, gap, dash, gap, dash },
		// 2
		{ dot, gap, dot, gap, dash, gap, dash, gap, dash },
		// 3
		{ dot, gap, dot, gap, dot, gap, dash, gap, dash },
		// 4
		{ dot, gap, dot, gap, dot, gap, dot, gap, dash },
		// 5
		{ dot, gap, dot, gap, dot, gap, dot, gap, dot },
		// 6
		{ dash, gap, dot, gap, dot, gap, dot, gap, dot },
		// 7
		{ dash, gap, dash, gap, dot, gap, dot, gap, dot },
		// 8
		{ dash, gap, dash, gap, dash, gap, dot, gap, dot },
		// 9
		{ dash, gap, dash, gap, dash, gap, dash, gap, dot }
	};
	
	/**
	 * A single GAP, returned for unmapped characters and used to fill holes in the symbol table.
	 * Rendered as text, it becomes an empty string.
	 */
	private static final MorseElement[] fallbackPattern = { MorseElement.GAP };

	// Indexed by character code from 0x20 (space) to 0x2f ('/')
	private static final MorseElement[][] symbolPatterns = {
		// 20
		{ MorseElement.WORD_GAP },
		// 21
		{ dash, gap, dot, gap, dash, gap, dot, gap, dash, gap, dash },
		// 22
		{ dot, gap, dash, gap, dot, gap, dot, gap, dash, gap, dot },
		fallbackPattern,
		// 24
		{ dot, gap, dot, gap, dot, gap, dash, gap, dot, gap, dot, gap, dash },
		fallbackPattern,
		// 26
		{ dot, gap, dash, gap, dot, gap, dot, gap, dot },
		// 27
		{ dot, gap, dash, gap, dash, gap, dash, gap, dash, gap, dot },
		// 28
		{ dash, gap, dot, gap, dash, gap, dash, gap, dot },
		// 29
		{ dash, gap, dot, gap, dash, gap, dash, gap, dot, gap, dash },
		fallbackPattern,
		// 2b
		{ dot, gap, dash, gap, dot, gap, dash, gap, dot },
		// 2c
		{ dash, gap, dash, gap, dot, gap, dot, gap, dash, gap, dash },
		// 2d
		{ dash, gap, dot, gap, dot, gap, dot, gap, dot, gap, dash },
		// 2e
		{ dot, gap, dash, gap, dot, gap, dash, gap, dot, gap, dash },
		// 2f
		{ dash, gap, dot, gap, dot, gap, dash, gap, dot }
	};
	
	/**
	 * Callers get the shared table arrays themselves, so they must not modify them. Examples: 'c'
	 * - 'a' = 2 selects C; '$' - ' ' = 4 selects the 0x24 row; ':' falls through to the fallback.
	 */
	public static MorseElement[] patternFor(final char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			return letterPatterns[ch - 'A'];
		}
		if (ch >= 'a' && ch <= 'z') {
			return letterPatterns[ch - 'a'];
		}
		if (ch >= '0' && ch <= '9') {
			return digitPatterns[ch - '0'];
		}
		// The 16 codes from 0x20 to 0x2f match the 16 table rows. Space maps to WORD_GAP, while
		// '#', '%' and '*' map to the fallback.
		if (ch >= ' ' && ch <= '/') {
			return symbolPatterns[ch - ' '];
		}
			
		return fallbackPattern;
	}
	
	public static String elementsToString(final MorseElement[] pattern) {
		// Five characters per element is only a starting capacity; the builder grows as needed.
		StringBuilder builder = new StringBuilder(pattern.length * 5);
		for (int i = 0; i < pattern.length; i++) {
			switch (pattern[i]) {
				case DOT:
					builder.append('.');
					break;
				case DASH:
					builder.append('-');
					break;
				case GAP:
					// Skipping GAP makes the dots and dashes of one character adjacent, so A's
					// {dot, gap, dash} becomes ".-".
					continue;
				default:
					// LETTER_GAP and WORD_GAP each become one space.
					builder.append(' ');
			}
		}
		
		return builder.toString();
	}
}
