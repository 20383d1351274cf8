/*
 * Builds a vertical gradient drawable in one colour whose alpha rises from zero at the top to the
 * colour's own alpha at the bottom. It caches the drawable in a ten-entry LruCache under one fixed
 * key, so repeated calls return the same Drawable instance while it stays cached.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientBackgrounds
{
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

	public static Drawable getBackground()
	{
		Drawable background = drawableCache.get(-1526726204);

		if (background == null)
		{
			int margin = 2;
			// Math.max keeps at least two steps, so steps - 1.0f below is never zero; with these
			// values there are 12 steps.
			int steps = Math.max(12, margin);
			PaintDrawable paintDrawable = new PaintDrawable();
			paintDrawable.setShape(new RectShape());

			int[] colours = new int[steps];
			int colour = -452984832;
			int red = Color.red(colour);
			int green = Color.green(colour);
			int blue = Color.blue(colour);
			int colourAlpha = Color.alpha(colour);

			for (int i = 0; i < colours.length; i++)
			{
				float ratio = i / (steps - 1.0f);
				// Cubing keeps the upper part faint: with 12 steps, i = 6 gives 6/11 ≈ 0.545,
				// which cubes to about 0.162 of the full alpha.
				ratio = (float)Math.pow(ratio, 3);

				ratio = Math.min(1.0f, ratio);
				ratio = Math.max(0.0f, ratio);

				int alpha = (int)(colourAlpha * ratio);

				colours[i] = Color.argb(alpha, red, green, blue);
			}

			paintDrawable.setShaderFactory(new GradientShaderFactory(colours));
			background = paintDrawable;

			drawableCache.put(-1526726204, background);
		}

		return background;
	}
}
