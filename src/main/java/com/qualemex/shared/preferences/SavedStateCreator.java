/*
 * Parcelable creator that rebuilds SummaryListPreference.SavedState objects from a parcel and
 * allocates typed arrays of them.
 */
package com.qualemex.shared.preferences;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new SummaryListPreference.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SummaryListPreference.SavedState[size];
    }
}
