/*
 * Rebuilds a QualityEntity by reading a string and then an int from a parcel, and allocates
 * QualityEntity arrays.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new QualityEntity(in.readString(), in.readInt());
	}

	@Override
	public final Object[] newArray(int size) {
		return new QualityEntity[size];
	}
}
