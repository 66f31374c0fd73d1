/*
 * Creator callbacks for MyViewPager.SavedState. createFromParcel rebuilds one state from the
 * parcel with the given class loader, and newArray allocates a typed array of the requested size.
 */
package com.qualazo.ask.weiget.guanggao;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public MyViewPager.SavedState parseSavedState(Parcel in, ClassLoader loader) {
        return new MyViewPager.SavedState(in, loader);
    }
    public MyViewPager.SavedState[] newSavedStateArray(int size) { return new MyViewPager.SavedState[size]; }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return parseSavedState(source, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
}
