package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The ad layer's plain stand-in: no ad network exists here. Slots are offered to the app's
 * handlers, the active one of highest priority first; the app's handlers are the Noop ones, none
 * active, so every slot stays empty.
 */
public final class AdLoader
{
	private static final UiHandler[] handlers = {
			new NoopAdHandler(), new NoopBannerHandler(), new NoopHeaderHandler(),
			new NoopPanelHandler(), new NoopSwipeHandler()
	};

	public static boolean loadBanner(Activity activity, LinearLayout layout)
	{
		return fillSlot(activity, layout);
	}

	public static boolean loadContentAd(Activity activity, LinearLayout layout, AdConfig.AdFormat format)
	{
		return fillSlot(activity, layout);
	}

	/**
	 * Ends an interstitial flow. With no ad network no interstitial is on screen, so there is
	 * nothing to release.
	 */
	public static void onInterstitialFinished()
	{
	}

	private static boolean fillSlot(Activity activity, LinearLayout layout)
	{
		UiHandler chosen = null;
		for (UiHandler handler : handlers)
		{
			if (handler.isActive() && (chosen == null || handler.getPriority() > chosen.getPriority()))
			{
				chosen = handler;
			}
		}
		return layout != null && chosen != null && chosen.handleContainer(activity, layout, 0);
	}
}
