/*
 * Wraps one effect object behind a version switch. When the class loads, a static choice picks one
 * implementation for API 14 and later and another for older versions. Each instance method then
 * forwards its own effect object to that shared implementation.
 */
package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class a {
   private static d b;
   private Object a;

   static {
      int sdkVersion = Build.VERSION.SDK_INT;
      int iceCreamSandwich = 14;
      // EdgeEffect was added in API 14, so from that level on the implementation built on it is
      // used.
      if(sdkVersion >= iceCreamSandwich) {
         b = new c();
      } else {
         b = new b();
      }
   }

   public a(Context context) {
      // The effect object is untyped here; only the chosen implementation knows its real type.
      a = b.a(context);
   }

   public final void a(int width, int height) {
      d impl = b;
      Object effect = a;
      impl.a(effect, width, height);
   }

   public final boolean a() {
      d impl = b;
      Object effect = a;
      return impl.a(effect);
   }

   public final boolean a(float deltaDistance) {
      d impl = b;
      Object effect = a;
      return impl.a(effect, deltaDistance);
   }

   public final boolean a(Canvas canvas) {
      d impl = b;
      Object effect = a;
      return impl.a(effect, canvas);
   }

   public final void b() {
      d impl = b;
      Object effect = a;
      impl.b(effect);
   }

   public final boolean c() {
      d impl = b;
      Object effect = a;
      return impl.c(effect);
   }
}
