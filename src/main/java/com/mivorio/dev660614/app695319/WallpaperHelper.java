package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperHelper
{
	/**
	 * Whether the ATTACH_DATA chooser may be used below API 9. It may not: there the photo goes
	 * straight to WallpaperManager.
	 */
	static boolean canUseChooser()
	{
		return false;
	}

	/**
	 * Whether the system's wallpaper picker can be opened: it came with live wallpapers in API 7.
	 */
	static boolean isPickerAvailable()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	static void launchPicker(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
