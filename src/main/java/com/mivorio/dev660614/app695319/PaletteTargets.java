/*
 * Builds eight palette targets as static constants, each covering one eighth of the lightness
 * range and aiming at its midpoint.
 */
package com.mivorio.dev660614.app695319;

import android.support.v7.graphics.Target;

/**
 * Eight lightness bands, darkest first, that PaletteStreamDecoder asks a palette to fill.
 */
final class PaletteTargets
{
	static final Target FIRST = band(0);
	static final Target SECOND = band(1);
	static final Target THIRD = band(2);
	static final Target FOURTH = band(3);
	static final Target FIFTH = band(4);
	static final Target SIXTH = band(5);
	static final Target SEVENTH = band(6);
	static final Target EIGHTH = band(7);

	/**
	 * Band 2, for example, spans lightness 0.25 to 0.375 and targets 0.3125; neighbouring bands
	 * share an edge.
	 */
	private static Target band(int index)
	{
		return new Target.Builder()
				.setMinimumLightness(index / 8f)
				.setTargetLightness((index + 0.5f) / 8f)
				.setMaximumLightness((index + 1) / 8f)
				.build();
	}
}
