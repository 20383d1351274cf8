/*
 * Static helpers shared by activities: findActivityIndex finds the running activity's position in
 * the activity_000_classes string array, and handleOptionsItem sends the home item to
 * ActivityLauncher.navigateUp and the about item to ActivityLauncher.showAbout, reporting whether
 * it was handled.
 */
package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper
{
	static int findActivityIndex(Context context)
	{
		// Get class name of host activity
		int activityIndex = -1;
		String[] activityClassNames = context.getResources().getStringArray(R.array.activity_000_classes);
		String contextClassName = context.getClass().getName();
		String fullClassName;
		int loopCount, loopIndex;

		// Initialise
		fullClassName = context.getPackageName() + ".";
		loopCount = activityClassNames.length;

		// Try and find the correct activity index
		for (loopIndex = 0; loopIndex < loopCount; ++loopIndex)
		{
			// Array entries are names relative to the package, so each one is prefixed with the
			// package name and a dot; when nothing matches, the index stays -1.
			if (contextClassName.equals(fullClassName + activityClassNames[loopIndex]))
			{
				activityIndex = loopIndex;
				break;
			}
		}

		return activityIndex;
	}

	static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item)
	{
		boolean handled;

		switch (item.getItemId())
		{
			case android.R.id.home:
				handled = ActivityLauncher.navigateUp(activity);
				break;
			case R.id.about:
				handled = ActivityLauncher.showAbout(activity);
				break;
			default:
				handled = false;
				break;
		}

		return handled;
	}
}
