package com.mivorio.dev660614.app695319;

import android.graphics.drawable.Drawable;

/**
 * Hands each loaded result to the callback, cast to the palette type. A result of another type
 * throws ClassCastException.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a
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
	public void a(Drawable errorDrawable)
	{
		super.a(errorDrawable);
	}

	@Override
	public void a(com.bumptech.glide.f.b.g cb)
	{
		// Both sizes are fixed at Integer.MIN_VALUE, so this check gives the same outcome on every
		// call.
		if (!com.bumptech.glide.h.h.a(width, height))
		{
			throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height
					+ ", either provide dimensions in the constructor"
					+ " or call override()");
		}

		cb.a(width, height);
	}

	@Override
	public void a(Exception e, Drawable errorDrawable)
	{
		super.a(e, errorDrawable);
	}

	@Override
	public void a(Object resource, com.bumptech.glide.f.a.c transition)
	{
		android.support.v7.d.b palette = (android.support.v7.d.b)resource;

		// A null callback drops the result.
		if (callback != null)
		{
			callback.onPaletteGenerated(palette);
		}
	}
}
