/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, by painting that oval with a
 * BitmapShader over the bitmap.
 */
package com.elvivel.gujaratishayari.c;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint paint;
	private final RectF bounds;
	private final int width;
	private final int height;

	public CircleBitmapDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		bounds = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		// The shader is never scaled: bitmap pixels map one to one from the canvas origin, and
		// CLAMP repeats the edge pixels wherever the oval reaches past the bitmap, as when a
		// 100-pixel-wide bitmap is drawn into 200-pixel-wide bounds.
		BitmapShader shader = new BitmapShader(
				this.bitmap,
				Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		width = this.bitmap.getWidth();
		height = this.bitmap.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(bounds, paint);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		this.bounds.set(bounds);
	}

	@Override
	public void setAlpha(int alpha) {
		// An unchanged alpha skips the redraw.
		if (paint.getAlpha() == alpha) {
			return;
		}
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// The area outside the oval stays transparent, so the drawable is never reported as
		// opaque.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicWidth() {
		return width;
	}

	@Override
	public int getIntrinsicHeight() {
		return height;
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		paint.setFilterBitmap(filter);
		invalidateSelf();
	}

	@Override
	public void setDither(boolean dither) {
		paint.setDither(dither);
		invalidateSelf();
	}
}
