package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 托座返回的结果：一个状态码和一段文字。
 */
public class ResultEntity implements Parcelable {
	/**
	 * Nonzero means success, as with the binder's own booleans.
	 */
	int code;
	/**
	 * The one string on the wire; getMessage and getData both return it.
	 */
	String message;

	public ResultEntity(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Any nonzero code counts as success, negative ones included, so -1 is a success.
	 */
	public final boolean isSuccess() {
		return code != 0;
	}

	public final String getMessage() {
		return message;
	}

	public final String getData() {
		return message;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The code is written before the message, and ResultEntityCreator must read them in that
	 * order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeString(message);
	}

	final public static Parcelable.Creator CREATOR = new ResultEntityCreator();

}
