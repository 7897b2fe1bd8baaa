/*
 * Holds one CheckedTextView reference, which its creator fills in.
 */
package com.qualemex.flashlight;

import android.widget.CheckedTextView;

final class CheckedItemHolder
{
	CheckedTextView checkedText;

	CheckedItemHolder()
	{
		super();
	}
}
