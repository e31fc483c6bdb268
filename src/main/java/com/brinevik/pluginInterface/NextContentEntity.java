/*
 * Carries the next chapter across a Parcel. NextContentEntityCreator reads a string, an int, a
 * string and an int straight into the constructor, so this constructor and writeToParcel must keep
 * that same order.
 */
package com.brinevik.pluginInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下一话信息：该话的 contentId、序号、第几话和在线/离线方式。
 */
public class NextContentEntity implements Parcelable {
	/**
	 * The next chapter's id; getContentId and getNextContentId both return it.
	 */
	String contentId;
	int indexId;
	/**
	 * Held as text, unlike the int indexId beside it.
	 */
	String chapter;
	int viewMode;

	public NextContentEntity(String contentId, int indexId, String chapter, int viewMode) {
		this.contentId = contentId;
		this.indexId = indexId;
		this.chapter = chapter;
		this.viewMode = viewMode;
	}

	public final String getContentId() {
		return contentId;
	}

	public final String getNextContentId() {
		return contentId;
	}

	public final int getIndexId() {
		return indexId;
	}

	public final String getChapter() {
		return chapter;
	}

	public final int getViewMode() {
		return viewMode;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Swapping indexId and chapter here would have the creator read an int from where a string was
	 * written.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contentId);
		dest.writeInt(indexId);
		dest.writeString(chapter);
		dest.writeInt(viewMode);
	}

	final public static Parcelable.Creator CREATOR = new NextContentEntityCreator();

}
