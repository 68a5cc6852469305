package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Below API level 14 there is no edge effect: nothing is drawn and the effect is always finished.
 */
final class b implements d {
   @Override
   public final Object a(Context context) {
      return null;
   }

   @Override
   public final void a(Object effect, int width, int height) {
   }

   @Override
   public final boolean a(Object effect) {
      return true;
   }

   @Override
   public final boolean a(Object effect, float deltaDistance) {
      return false;
   }

   @Override
   public final boolean a(Object effect, Canvas canvas) {
      return false;
   }

   @Override
   public final void b(Object effect) {
   }

   @Override
   public final boolean c(Object effect) {
      return false;
   }
}
