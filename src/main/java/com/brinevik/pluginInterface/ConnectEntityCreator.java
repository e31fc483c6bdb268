/*
 * Rebuilds a ConnectEntity by replacing its default Bundle with the one read from the parcel,
 * mirroring writeToParcel.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectEntityCreator implements Parcelable.Creator {
	final public Object createFromParcel(Parcel source) {
		ConnectEntity entity = new ConnectEntity();
		entity.bundle = source.readBundle();
		return entity;
	}

	final public Object[] newArray(int size) {
		return new ConnectEntity[size];
	}

}
