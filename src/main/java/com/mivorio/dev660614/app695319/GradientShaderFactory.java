/*
 * Shader factory for the gradient drawable: on each resize it builds a LinearGradient running from
 * the top edge at (0, 0) to (0, height), spreading the colours evenly because the positions are
 * null, and clamping beyond both ends.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory
{
	final float startX = 0.0f;
	final float startY = 0.0f;
	final float endX = 0.0f;
	final float endY = 1.0f;
	final int[] colors;

	GradientShaderFactory(int[] colors)
	{
		this.colors = colors;
	}

	@Override
	public Shader resize(int width, int height)
	{
		return new LinearGradient(startX * width, startY * height,
				endX * width, endY * height,
				colors, null, Shader.TileMode.CLAMP);
	}
}
