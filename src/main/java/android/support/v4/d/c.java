/*
 * Implements the effect interface on the platform EdgeEffect, casting the untyped object back to
 * EdgeEffect in each method. It is the implementation chosen for API 14 and later.
 */
package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class c implements d {
   @Override
   public final Object a(Context context) {
      return new EdgeEffect(context);
   }

   @Override
   public final void a(Object effect, int width, int height) {
      EdgeEffect edgeEffect = (EdgeEffect)effect;
      edgeEffect.setSize(width, height);
   }

   @Override
   public final boolean a(Object effect) {
      return ((EdgeEffect)effect).isFinished();
   }

   @Override
   public final boolean a(Object effect, float deltaDistance) {
      ((EdgeEffect)effect).onPull(deltaDistance);
      // Returns true regardless of state, unlike draw and release, which report the effect's own
      // state.
      return true;
   }

   @Override
   public final boolean a(Object effect, Canvas canvas) {
      // EdgeEffect.draw returns true while the effect is still animating and needs another frame.
      return ((EdgeEffect)effect).draw(canvas);
   }

   @Override
   public final void b(Object effect) {
      EdgeEffect edgeEffect = (EdgeEffect)effect;
      edgeEffect.finish();
   }

   @Override
   public final boolean c(Object effect) {
      EdgeEffect edgeEffect = (EdgeEffect)effect;
      edgeEffect.onRelease();
      // Returns isFinished after release; true means nothing is left to animate.
      return edgeEffect.isFinished();
   }
}
