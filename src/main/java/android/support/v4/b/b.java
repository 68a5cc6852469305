/*
 * Adapts a delegate to the Parcelable creator interface: parcels are read through the delegate
 * with a null class loader, and arrays are sized by the same delegate.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class b implements Parcelable.Creator {
   
   final c a;


   public b(c delegate) {
      this.a = delegate;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      ClassLoader loader = null;
      return a.a(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return a.a(size);
   }
}
