/*
 * Holds two integer id arrays; only attrIds is reachable outside the class.
 */
package com.qualemex.shared.preferences;

public final class StyleableAttrs {
	private static int[] extraAttrIds = {
		2130771971, 2130771972, 2130771973
	};
	public static final int[] attrIds = {
		2130771968, 2130771969, 2130771970
	};
}
