package com.seltalio.kong;

import android.os.Looper;

import com.obraria.AppRun;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the wallet: its models answer on the main looper after the stand-in has replied, so
 * tests wait for what they expect. The clock moves on while waiting: a pending layout pass holds back
 * the models' messages until its frame runs.
 */
public final class WalletRun {

    private WalletRun() {
    }

    /** Runs the main looper until the condition holds (at most 20 s), then settles. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppRun.settle();
    }
}
