/*
 * Carries a quality choice across a Parcel: name then quality are written, and the reader behind
 * CREATOR must read a string then an int.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 清晰度：名称和取值。
 */
public class QualityEntity implements Parcelable {
	String name;
	int quality;

	public QualityEntity(String name, int quality) {
		this.name = name;
		this.quality = quality;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(quality);
	}

	final public static Parcelable.Creator CREATOR = new QualityEntityCreator();

}
