package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One way of filling an ad slot. AdLoader asks the active handler of highest priority.
 */
public abstract class UiHandler
{
	protected abstract boolean isActive();

	protected abstract boolean handleView(Activity activity, View view);

	public abstract boolean handleContainer(Activity activity, ViewGroup viewGroup, int panelPosition);

	protected abstract int getPriority();
}
