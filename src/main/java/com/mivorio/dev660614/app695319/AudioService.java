/*
 * Supplies the Paused state whose name marks a paused audio broadcast.
 */
package com.mivorio.dev660614.app695319;

public final class AudioService
{
	public enum PlaybackState
	{
		Paused
	}
}
