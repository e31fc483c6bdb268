/*
 * Carries one recommended work across a Parcel: writeToParcel writes the int id and then three
 * strings, and the reader behind CREATOR must take them back in that order.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐作品：作品ID、名称、封面地址和频道（类型）。
 */
public class OpusEntity implements Parcelable {
	int opusId;
	String opusName;
	/**
	 * The cover address; the exit dialog hands it to the host as the resource id.
	 */
	String imageUrl;
	/**
	 * The work's channel, which is its type.
	 */
	String channelId;

	public OpusEntity(int opusId, String opusName, String imageUrl, String channelId) {
		this.opusId = opusId;
		this.opusName = opusName;
		this.imageUrl = imageUrl;
		this.channelId = channelId;
	}

	/**
	 * Each of the four fields has two getters returning the same stored value, so getOpusId and
	 * getId, getName and getOpusName, and the rest can never disagree.
	 */
	public final int getOpusId() {
		return opusId;
	}

	public final int getId() {
		return opusId;
	}

	public final String getOpusName() {
		return opusName;
	}

	public final String getName() {
		return opusName;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getResourceId() {
		return imageUrl;
	}

	public final String getChannelId() {
		return channelId;
	}

	public final String getOpusType() {
		return channelId;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(opusId);
		dest.writeString(opusName);
		dest.writeString(imageUrl);
		dest.writeString(channelId);
	}

	final public static Parcelable.Creator CREATOR = new OpusEntityCreator();

}
