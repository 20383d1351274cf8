/*
 * Image loader callback that sets a loaded bitmap on an ImageView only while the view still
 * carries a String tag equal to expectedTag, ignoring case, and then clears that tag. The view is
 * held through a SoftReference, so once the view has been collected the callback does nothing.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements ImageLoader.Callback
{
	private final SoftReference<ImageView> viewRef;
	private final String expectedTag;

	public ImageViewLoadCallback(ImageView view, String expectedTag)
	{
		viewRef = new SoftReference<>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onBitmapLoaded(BitmapDrawable bitmapDrawable)
	{
		ImageView view = viewRef.get();

		if (view != null)
		{
			Object tag = view.getTag();

			// A null or non-String tag leaves the view unchanged, and so does a tag that differs
			// from expectedTag.
			if (tag != null && tag instanceof String)
			{
				String tagString = (String)tag;
				boolean setImage = true;

				if (tagString != null)
				{
					setImage = tagString.equalsIgnoreCase(expectedTag);
				}

				if (setImage)
				{
					view.setImageDrawable(bitmapDrawable);
					view.setTag(null);
				}
			}
		}
	}
}
