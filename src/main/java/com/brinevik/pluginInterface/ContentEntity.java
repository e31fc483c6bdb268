/*
 * Carries one chapter's playback state across a Parcel as fourteen values. ContentEntityCreator
 * passes its reads straight into the constructor, left to right, so the constructor's parameter
 * order, the write order in writeToParcel and the creator's reads must all change together.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一话的信息：订购状态、ID、清晰度、下一话、鲜花/鸡蛋/收藏状态、地址、名称和在线/离线方式。
 */
public class ContentEntity implements Parcelable {
	int orderState;
	int orderPaid;
	String contentId;
	int quality;
	String nextContentId;
	int isFlower;
	int isEgg;
	int eggNum;
	int isClt;
	int cltNum;
	int indexId;
	String onlineUrl;
	String contentName;
	int viewMode;

	/**
	 * Stores each argument as given, with no checks or defaults; any of the four strings may be
	 * null, since Parcel.writeString and readString carry null through.
	 */
	public ContentEntity(int orderState, int orderPaid, String contentId, int quality, String nextContentId, int isFlower, int isEgg, int eggNum, int isClt, int cltNum,
			int indexId, String onlineUrl, String contentName, int viewMode) {
		this.orderState = orderState;
		this.orderPaid = orderPaid;
		this.contentId = contentId;
		this.quality = quality;
		this.nextContentId = nextContentId;
		this.isFlower = isFlower;
		this.isEgg = isEgg;
		this.eggNum = eggNum;
		this.isClt = isClt;
		this.cltNum = cltNum;
		this.indexId = indexId;
		this.onlineUrl = onlineUrl;
		this.contentName = contentName;
		this.viewMode = viewMode;
	}

	public final int getOrderState() {
		return orderState;
	}

	public final int getOrderPaid() {
		return orderPaid;
	}

	public final String getContentId() {
		return contentId;
	}

	public final int getQuality() {
		return quality;
	}

	public final String getNextContentId() {
		return nextContentId;
	}

	public final int getIsFlower() {
		return isFlower;
	}

	public final int getIsEgg() {
		return isEgg;
	}

	public final int getEggNum() {
		return eggNum;
	}

	public final int getIsClt() {
		return isClt;
	}

	public final int getCltNum() {
		return cltNum;
	}

	public final int getIndexId() {
		return indexId;
	}

	public final String getOnlineUrl() {
		return onlineUrl;
	}

	public final String getContentName() {
		return contentName;
	}

	public final int getViewMode() {
		return viewMode;
	}

	/**
	 * No file descriptors are among the fields, so there are no special contents to report.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Ten ints and four strings, in constructor order. Inserting a field at one place but not the
	 * others shifts every later value; for example, an int added before contentId would make the
	 * creator read contentId's string slot as that int and hand every later argument the value
	 * meant for the one before it.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(orderState);
		dest.writeInt(orderPaid);
		dest.writeString(contentId);
		dest.writeInt(quality);
		dest.writeString(nextContentId);
		dest.writeInt(isFlower);
		dest.writeInt(isEgg);
		dest.writeInt(eggNum);
		dest.writeInt(isClt);
		dest.writeInt(cltNum);
		dest.writeInt(indexId);
		dest.writeString(onlineUrl);
		dest.writeString(contentName);
		dest.writeInt(viewMode);
	}

	final public static Parcelable.Creator CREATOR = new ContentEntityCreator();

}
