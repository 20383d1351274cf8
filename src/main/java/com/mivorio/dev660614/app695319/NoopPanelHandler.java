/*
 * UiHandler that does nothing: it is never active, declines each view and container with false,
 * and reports zero as its priority.
 */
package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopPanelHandler extends UiHandler
{
	@Override
	protected boolean isActive()
	{
		return false;
	}

	@Override
	protected boolean handleView(Activity activity, View view)
	{
		return false;
	}

	@Override
	public boolean handleContainer(Activity activity, ViewGroup viewGroup, int panelPosition)
	{
		return false;
	}

	@Override
	protected int getPriority()
	{
		return 0;
	}
}
