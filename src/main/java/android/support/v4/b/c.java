package android.support.v4.b;

import android.os.Parcel;

/**
 * Callbacks that b and d forward their Parcelable.Creator calls to.
 */
public interface c {
   Object a(Parcel in, ClassLoader loader);

   Object[] a(int size);
}
