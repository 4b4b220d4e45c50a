/*
 * Polls a condition until it holds, idling the Robolectric main looper between checks, and fails
 * the test with "timed out" after ten seconds.
 */
package com.torrora.android.sdk;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Waits for work on other threads, running the main looper meanwhile.
 */
public final class TestSupport {

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Queued main-thread work has to run here, or results posted back to the main looper
            // would never reach the condition.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
