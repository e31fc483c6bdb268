/*
 * Rebuilds a ResultEntity by reading an int and then a string from a parcel, and allocates
 * ResultEntity arrays.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class ResultEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new ResultEntity(in.readInt(), in.readString());
	}

	@Override
	public final Object[] newArray(int size) {
		return new ResultEntity[size];
	}
}
