/*
 * Carries one entry of the episode list across a Parcel; only code and name have getters, so index
 * and level are read only by code in this package.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选集列表中的一话：code 是该话的 contentId。
 */
public class ContentCatalogueEntity implements Parcelable {
	String code;
	String name;
	int index;
	int level;

	public ContentCatalogueEntity(String code, String name, int index, int level) {
		this.code = code;
		this.name = name;
		this.index = index;
		this.level = level;
	}

	public final String getContentId() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes code, name, index, level in that order; the creator behind CREATOR must read a
	 * string, a string, an int and an int back in this same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeInt(index);
		dest.writeInt(level);
	}

	final public static Parcelable.Creator CREATOR = new ContentCatalogueEntityCreator();

}
