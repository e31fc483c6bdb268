package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fourteen fields in the order ContentEntity.writeToParcel writes them; the constructor
 * arguments are evaluated left to right.
 */
final class ContentEntityCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		// Strings sit in positions 3, 5, 12 and 13. Parcel does not check types, so a misplaced
		// read returns wrong values rather than throwing.
		return new ContentEntity(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
				in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt());
	}

	@Override
	public final Object[] newArray(int size) {
		// The array comes back with all elements null.
		return new ContentEntity[size];
	}
}
