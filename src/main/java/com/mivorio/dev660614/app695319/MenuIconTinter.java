/*
 * Tints a menu item's icon by wrapping it with DrawableCompat, mutating it so the tint does not
 * change other users of the same drawable state, and setting it back on the item; a null item or a
 * null icon is ignored.
 */
package com.mivorio.dev660614.app695319;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class MenuIconTinter
{
	public static void tintIcon(MenuItem item, int color)
	{
		if (item != null)
		{
			Drawable icon = item.getIcon();

			if (icon != null)
			{
				icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
				android.support.v4.graphics.drawable.DrawableCompat.setTint(icon.mutate(), color);

				item.setIcon(icon);
			}
		}
	}
}
