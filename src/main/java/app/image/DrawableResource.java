/*
 * Wraps one drawable as a resource whose get hands each caller a fresh drawable from the
 * drawable's constant state, so callers get separate instances.
 */
package app.image;

import android.graphics.drawable.Drawable;

import h3.d0_2;
import h3.g0_2;

import typeutil.e0_2;

public abstract class DrawableResource implements g0_2, d0_2 {
   public final Drawable drawable;

   public DrawableResource(Drawable drawable) {
      e0_2.t(drawable);
      this.drawable = drawable;
   }

   @Override
   public final Object get() {
      Drawable current = this.drawable;
      Drawable.ConstantState constantState = current.getConstantState();
      Object result;
      if (constantState != null) {
         result = constantState.newDrawable();
      } else {
         // Without a constant state, the single wrapped drawable is returned and shared by every
         // caller.
         result = current;
      }

      return result;
   }
}
