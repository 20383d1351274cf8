/*
 * Receives a Palette from PaletteTarget once a load delivers it.
 */
package com.mivorio.dev660614.app695319;

public interface PaletteCallback
{
	public void onPaletteGenerated(android.support.v7.graphics.Palette palette);
}
