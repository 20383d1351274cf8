/*
 * Image loader callback for a PhotoView: it sets the loaded bitmap only while the view's String
 * tag still equals expectedTag, ignoring case, and then clears the tag. The SoftReference lets the
 * view be collected, and in that case the callback does nothing.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewLoadCallback implements ImageLoader.Callback
{
	private final SoftReference<PhotoView> viewRef;
	private final String expectedTag;

	public PhotoViewLoadCallback(PhotoView view, String expectedTag)
	{
		viewRef = new SoftReference<>(view);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onBitmapLoaded(BitmapDrawable bitmapDrawable)
	{
		PhotoView view = viewRef.get();

		if (view != null)
		{
			Object tag = view.getTag();

			// A null tag, a non-String tag or a mismatched tag leaves the PhotoView as it is.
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
