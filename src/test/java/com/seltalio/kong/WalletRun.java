/*
 * Waiting and toast-reading helpers for the wallet tests, which call until after each click that
 * reaches the server and then read the result with toast.
 */
package com.seltalio.kong;

import android.os.Looper;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the wallet: its models answer on the main looper after the stand-in has replied, so
 * tests wait for what they expect, running the looper often: android-async-http 1.4.4 holds a
 * request's handler weakly, and a reply still queued at a garbage collection is lost.
 */
public final class WalletRun {

    private WalletRun() {
    }

    /** Runs the main looper until the condition holds (at most 20 s), then settles. */
    public static void until(BooleanSupplier condition) {
        // The condition is checked before the deadline, so a condition already true returns at
        // once; on timeout the loop just stops and the caller's assert fails.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round idles 2 ms of looper time and then sleeps 2 ms of real time, giving the
            // server thread room to post its reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of losing it; the loop still runs until the
                // condition or the deadline.
                Thread.currentThread().interrupt();
            }
        }
        AppRun.settle();
    }

    /** The text of the last ToastView shown, "" if none. */
    public static String toast() {
        // Reads tv_message from the toast's own view, so it only works for toasts built with that
        // layout.
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }
}
