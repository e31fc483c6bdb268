package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a string, an int, a string and an int, in the order NextContentEntity.writeToParcel writes.
 */
final class NextContentEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		// The arguments are evaluated left to right, so the reads follow the write order.
		return new NextContentEntity(in.readString(), in.readInt(), in.readString(), in.readInt());
	}

	@Override
	public final Object[] newArray(int size) {
		return new NextContentEntity[size];
	}
}
