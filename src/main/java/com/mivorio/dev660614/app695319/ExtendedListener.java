/*
 * Marker interface that adds no members of its own to BaseListener.
 */
package com.mivorio.dev660614.app695319;

public interface ExtendedListener extends BaseListener
{
}
