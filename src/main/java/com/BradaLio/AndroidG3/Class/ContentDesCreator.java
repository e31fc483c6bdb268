/*
 * Rebuilds a ContentDes from a parcel by reading back its single bundle field. It also makes
 * ContentDes arrays of the requested size for Parcelable.
 */
package com.BradaLio.AndroidG3.Class;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentDesCreator implements Parcelable.Creator<Object>
{
    @Override
    public final Object createFromParcel(final Parcel source)
    {
        final ContentDes contentDes = new ContentDes();
        contentDes.bundle = source.readBundle();
        return contentDes;
    }

    @Override
    public final Object[] newArray(final int size)
    {
        return new ContentDes[size];
    }
}
