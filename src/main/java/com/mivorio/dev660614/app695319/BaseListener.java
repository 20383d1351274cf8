/*
 * A marker interface that declares no methods for listeners to implement.
 */
package com.mivorio.dev660614.app695319;

public interface BaseListener
{
}
