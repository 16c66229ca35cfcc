package com.jalvelia.kidsabctv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.BackendServer;

/**
 * Starts the backend stand-in once for the test JVM and points Constants.BASE_URL at it, and runs
 * the main looper until the app's Retrofit callbacks have arrived. Every test calls start() first.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static synchronized void start() {
        // Robolectric is the app's host: it reports the VM as Android's, so that Retrofit delivers
        // its callbacks on the main thread as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // On a device MediaPlayer.create prepares the app's clips; Robolectric does so once it
        // is given their media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Butter Knife debounces clicks with a static flag that a posted task sets again; the
        // task is dropped when a test ends, so each test starts with clicks enabled.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (System.getProperty("kidsabctv.base_url") != null) return;
        try {
            System.setProperty("kidsabctv.base_url", BackendServer.start(0).baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
