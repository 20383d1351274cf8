/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view through a
 * WeakReference so a pending animation does not keep the view alive, and it does nothing if the
 * view has already been collected; start and repeat are ignored.
 */
package com.mivorio.dev660614.app695319;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener
{
	final WeakReference<View> viewRef;
	final int visibility;

	public VisibilityAnimationListener(View view)
	{
		viewRef = new WeakReference<>(view);
		visibility = View.GONE;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		View view = viewRef.get();

		if (view != null)
		{
			view.setVisibility(visibility);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
