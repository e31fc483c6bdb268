/*
 * Rebuilds an OpusEntity by reading an int and then three strings, in that order, and allocates
 * OpusEntity arrays.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class OpusEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new OpusEntity(in.readInt(), in.readString(), in.readString(),
				in.readString());
	}

	@Override
	public final Object[] newArray(int size) {
		return new OpusEntity[size];
	}
}
