/*
 * Reads a ContentCatalogueEntity as two strings then two ints, in the order code, name, index,
 * level, so the writing side must write the fields in that same order.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCatalogueEntityCreator implements Parcelable.Creator {

	final public Object createFromParcel(Parcel source) {
		String code = source.readString();
		String name = source.readString();
		int index = source.readInt();
		int level = source.readInt();
		return new ContentCatalogueEntity(code, name, index, level);
	}

	final public Object[] newArray(int size) {
		return new ContentCatalogueEntity[size];
	}

}
