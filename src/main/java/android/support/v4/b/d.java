/*
 * Adapts a delegate to the class-loader-aware Parcelable creator interface. Both createFromParcel
 * forms make the same delegate call, and the one-argument form passes a null loader.
 */
package android.support.v4.b;

import android.os.Parcel;
import android.os.Parcelable;

public final class d implements Parcelable.ClassLoaderCreator {

   private final c a;


   public d(c delegate) {
      this.a = delegate;
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      ClassLoader loader = null;
      return a.a(parcel, loader);
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      return a.a(parcel, loader);
   }

   @Override
   public final Object[] newArray(int size) {
      return a.a(size);
   }
}
