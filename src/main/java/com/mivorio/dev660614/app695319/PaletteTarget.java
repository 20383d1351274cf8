/*
 * Glide target that hands a loaded Palette to a PaletteCallback instead of to a view. Width and
 * height are fixed at Integer.MIN_VALUE, which is Glide's original-size value, so the resource is
 * requested at its own size. onResourceReady casts the resource to Palette, while clear and
 * failure just defer to BaseTarget.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget
{
	PaletteCallback callback;
	private final int width;
	private final int height;

	public PaletteTarget(PaletteCallback callback)
	{
		this.callback = callback;
		// Use the original size of the resource
		width = Integer.MIN_VALUE;
		height = Integer.MIN_VALUE;
	}

	@Override
	public void onLoadCleared(Drawable errorDrawable)
	{
		super.onLoadCleared(errorDrawable);
	}

	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb)
	{
		// Util.isValidDimensions accepts the original-size value, so with the fixed fields this
		// check passes and the size is reported at once.
		if (!com.bumptech.glide.util.Util.isValidDimensions(width, height))
		{
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height
					+ ", either provide dimensions in the constructor"
					+ " or call override()");
		}

		cb.onSizeReady(width, height);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable)
	{
		super.onLoadFailed(e, errorDrawable);
	}

	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition)
	{
		android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette)resource;

		// With a null callback the palette is dropped.
		if (callback != null)
		{
			callback.onPaletteGenerated(palette);
		}
	}
}
