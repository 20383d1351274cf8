package com.mivorio.dev660614.app695319;

/**
 * The largest bitmap the display can draw, recorded by MaxTextureSizeView and
 * MaxTextureSizeLinearLayout from a hardware canvas. 2048 is safe on every device until then.
 */
final class TextureLimits
{
	static int maxTextureWidth = 2048;
	static int maxTextureHeight = 2048;
}
