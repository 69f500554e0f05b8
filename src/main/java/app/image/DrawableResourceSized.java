/*
 * Extends DrawableResource by kind. Kind 0 handles any drawable; other kinds cast it to c_2 and
 * reach into its frame loader and decoder. For each kind it reports the resource class, estimates
 * the size in bytes and prepares bitmaps for drawing. On recycle, non-zero kinds stop the drawable
 * and hand its bitmaps, arrays and targets back to their owners.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.m_2;

import d3.e_2;

import i3.i_2;

import app.gif.c_2;
import app.gif.g;

public final class DrawableResourceSized extends DrawableResource {
   // 0 wraps any drawable, 1 wraps an animated GIF drawable
   public final int kind;

   public DrawableResourceSized(Drawable drawable, int kind) {
      super(drawable);
      this.kind = kind;
   }

   @Override
   public final Class a() {
      // Kind 0 reports the runtime class of the wrapped drawable; every other kind reports c_2.
      switch(this.kind) {
      case 0:
         return this.drawable.getClass();
      default:
         return c_2.class;
      }
   }

   @Override
   public final int getSize() {
      Drawable current = this.drawable;
      switch(this.kind) {
      case 0:
         int intrinsicWidth = current.getIntrinsicWidth();
         // This counts four bytes per pixel of the intrinsic size, with a floor of 1. A 100 by 50
         // drawable gives 20000, and one with no intrinsic size (-1 by -1) gives 4. With one side
         // -1 the product is negative, so the result is clamped to 1.
         return Math.max(1, current.getIntrinsicHeight() * intrinsicWidth * 4);
      default:
         g frameLoader = ((c_2)current).c.a;
         e_2 gifDecoder = (e_2)frameLoader.a;
         // The estimate adds the limit of gifDecoder.d, the length of gifDecoder.i, four bytes per
         // int in gifDecoder.j, and frameLoader.n. For example, 1000 + 4096 + 256 × 4 + 50000 =
         // 56120.
         int size = gifDecoder.d.limit() + gifDecoder.i.length;
         return gifDecoder.j.length * 4 + size + frameLoader.n;
      }
   }

   @Override
   public final void initialize() {
      Drawable current = this.drawable;
      // Only kind 1 casts straight to c_2. Other kinds check the drawable's type first, so a
      // BitmapDrawable or a c_2 both get their bitmap's drawing caches built early.
      switch(this.kind) {
      case 1:
         ((c_2)current).c.a.l.prepareToDraw();
         break;
      default:
         if (current instanceof BitmapDrawable) {
            ((BitmapDrawable)current).getBitmap().prepareToDraw();
         } else if (current instanceof c_2) {
            ((c_2)current).c.a.l.prepareToDraw();
         }
      }

   }

   @Override
   public final void recycle() {
      switch(this.kind) {
      case 0:
         break;
      default:
         c_2 gifDrawable = (c_2)this.drawable;
         // The drawable is stopped and its f flag set before any frame, target or buffer is
         // released.
         gifDrawable.stop();
         gifDrawable.f = true;
         g frameLoader = gifDrawable.c.a;
         frameLoader.c.clear();
         Bitmap firstFrame = frameLoader.l;
         // Each bitmap and target is nulled after it is handed back, so a repeated recycle skips
         // it instead of passing it back again.
         if (firstFrame != null) {
            frameLoader.e.a(firstFrame);
            frameLoader.l = null;
         }

         frameLoader.f = false;
         q3.e_2 currentTarget = frameLoader.i;
         m_2 requestManager = frameLoader.d;
         if (currentTarget != null) {
            requestManager.f(currentTarget);
            frameLoader.i = null;
         }

         q3.e_2 nextTarget = frameLoader.k;
         if (nextTarget != null) {
            requestManager.f(nextTarget);
            frameLoader.k = null;
         }

         q3.e_2 pendingTarget = frameLoader.m;
         if (pendingTarget != null) {
            requestManager.f(pendingTarget);
            frameLoader.m = null;
         }

         e_2 gifDecoder = (e_2)frameLoader.a;
         gifDecoder.l = null;
         byte[] block = gifDecoder.i;
         c.b_2 bitmapProvider = gifDecoder.c;
         if (block != null) {
            i_2 arrayPool = (i_2)bitmapProvider.e;
            if (arrayPool != null) {
               arrayPool.h(block);
            }
         }

         int[] scratch = gifDecoder.j;
         if (scratch != null) {
            i_2 arrayPool = (i_2)bitmapProvider.e;
            if (arrayPool != null) {
               arrayPool.h(scratch);
            }
         }

         Bitmap previousImage = gifDecoder.m;
         if (previousImage != null) {
            ((i3.e_2)bitmapProvider.d).a(previousImage);
         }

         gifDecoder.m = null;
         gifDecoder.d = null;
         gifDecoder.s = null;
         byte[] workBuffer = gifDecoder.e;
         if (workBuffer != null) {
            i_2 arrayPool = (i_2)bitmapProvider.e;
            if (arrayPool != null) {
               arrayPool.h(workBuffer);
            }
         }

         // frameLoader.j is set last, after the frames, targets and buffers above have been handed
         // back.
         frameLoader.j = true;
      }

   }
}
