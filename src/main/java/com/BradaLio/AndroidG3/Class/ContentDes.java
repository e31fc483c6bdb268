package com.BradaLio.AndroidG3.Class;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content description; the whole payload travels as this one Bundle.
 */
public class ContentDes implements Parcelable {
	Bundle bundle = new Bundle();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}

	/**
	 * CREATOR is a ContentDesCreator; its reading must match writeToParcel, which writes only the
	 * bundle.
	 */
	final public static Parcelable.Creator CREATOR = new ContentDesCreator();

}
