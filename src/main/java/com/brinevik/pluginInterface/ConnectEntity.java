/*
 * Carries a Bundle across the binder: the whole payload is written as one Bundle and read back by
 * ConnectEntityCreator. Readers fetch values by key and get null for absent keys.
 */
package com.brinevik.pluginInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件接口对象。
 */
public class ConnectEntity implements Parcelable {
	Bundle bundle = new Bundle();

	public final String getString(String key) {
		return bundle.getString(key);
	}
	
	public final byte[] getByteArray(String key) {
		return bundle.getByteArray(key);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}

	final public static Parcelable.Creator CREATOR = new ConnectEntityCreator();
	
}
