package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class ActivityLauncher
{
	static void launch(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}

	/**
	 * Up returns to the first screen of activity_000_classes, reusing it when it is in the back
	 * stack, and closes this one.
	 */
	static boolean navigateUp(AppCompatActivity activity)
	{
		String[] activityClasses = activity.getResources().getStringArray(R.array.activity_000_classes);
		Intent intent = new Intent();
		intent.setClassName(activity, activity.getPackageName() + "." + activityClasses[0]);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
		return true;
	}

	/**
	 * Shows the app's name and version.
	 */
	static boolean showAbout(AppCompatActivity activity)
	{
		String version;
		try
		{
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version = "";
		}

		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_text, version))
				.setPositiveButton(android.R.string.ok, null)
				.create().show();
		return true;
	}
}
