package com.mivorio.dev660614.app695319;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: access check, layout, title and Up, and the options menu with About.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract void setContentLayout();

	protected boolean isHomeActivity()
	{
		return false;
	}

	protected boolean isAccessAllowed()
	{
		return true;
	}

	protected boolean usesUpNavigation()
	{
		return false;
	}

	protected boolean shouldShowInterstitial()
	{
		return false;
	}

	/**
	 * Called from onCreate. A screen whose access is refused is finished before any layout is set.
	 */
	protected void initializeActivity()
	{
		if (!isAccessAllowed())
		{
			finish();
			return;
		}

		setContentLayout();
		setTitle(getActivityTitle());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(usesUpNavigation());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_options_menu, menu);

		// Icons are tinted white so that black ones show on the dark action bar.
		for (int i = 0; i < menu.size(); i++)
		{
			MenuIconTinter.tintIcon(menu.getItem(i), Color.WHITE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return com.mivorio.dev660614.app695319.ActivityHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	public static final class ActivityHelper
	{
		/**
		 * "none" is the only level the screens pass: it places no restriction.
		 */
		public boolean checkAccess(Activity activity, String level)
		{
			return "none".equals(level);
		}
	}

	public static final class AdHelper
	{
		/**
		 * "none" is the only level the screens pass: it shows no interstitial.
		 */
		public boolean shouldShow(Activity activity, String level)
		{
			return !"none".equals(level);
		}
	}
}
