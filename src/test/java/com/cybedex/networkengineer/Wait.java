/*
 * Test helper that polls a condition on the main looper with a wall-clock limit.
 */
package com.cybedex.networkengineer;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition that a worker thread brings about holds. */
final class Wait {
    /**
     * Each round idles the main looper first, so results a worker thread has posted are run before
     * the condition is checked. It then fails after 10 s of real time and otherwise sleeps 20 ms
     * to give the worker time. A condition already true returns after one idle; an interrupt is
     * rethrown unchecked.
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
