/*
 * Polls a condition, draining the main looper before each check, so that callbacks posted from
 * other threads run, and returns false if the time runs out first.
 */
package com.mivorio.dev660614.app695319;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while ImageLoader decodes on its own thread.
 */
final class TestLooper
{
    static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
            {
                return true;
            }
            Thread.sleep(20);
        }
        // One last check, so a condition met during the final sleep still counts as true.
        return done.getAsBoolean();
    }
}
