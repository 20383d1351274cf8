package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager of PhotoView pages.
 */
public class PhotoViewPager extends ViewPager
{
	/**
	 * Cleared by the viewer when a page is selected.
	 */
	Object pageState;

	public PhotoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
