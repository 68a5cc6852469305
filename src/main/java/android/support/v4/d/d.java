package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Version-specific edge effect operations; the effect object is passed to every method.
 */
interface d {
   Object a(Context context);

   void a(Object effect, int width, int height);

   boolean a(Object effect);

   boolean a(Object effect, float deltaDistance);

   boolean a(Object effect, Canvas canvas);

   void b(Object effect);

   boolean c(Object effect);
}
