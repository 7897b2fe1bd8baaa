/*
 * Holds the view id that SummaryListAdapter looks up for each row's check mark.
 */
package com.qualemex.shared.preferences;

public final class LayoutIds {
	public static final int summaryCheck = 2131558449;
}
