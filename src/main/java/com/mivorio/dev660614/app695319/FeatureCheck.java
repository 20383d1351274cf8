package com.mivorio.dev660614.app695319;

final class FeatureCheck
{
	/**
	 * True turns wallpaper support off. This build restricts nothing.
	 */
	static boolean isRestricted()
	{
		return false;
	}
}
