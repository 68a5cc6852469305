package android.support.v4.d;

import android.graphics.Canvas;

/**
 * Version-specific edge effect operations; the effect object is passed to every method.
 */
interface d {
   void a(Object effect, int width, int height);

   boolean a(Object effect);

   boolean a(Object effect, float deltaDistance);

   boolean a(Object effect, Canvas canvas);

   void b(Object effect);

   boolean c(Object effect);
}
