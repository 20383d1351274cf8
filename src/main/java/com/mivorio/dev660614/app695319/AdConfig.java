/*
 * Declares the single ad format, CONTENT, that AdLoader.loadContentAd takes.
 */
package com.mivorio.dev660614.app695319;

public final class AdConfig
{
	public enum AdFormat
	{
		CONTENT
	}
}
