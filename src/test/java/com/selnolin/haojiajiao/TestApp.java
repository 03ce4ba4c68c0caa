package com.selnolin.haojiajiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the stand-in server (one per test JVM, loaded outside Robolectric's sandbox), taps, waiting.
 */
public final class TestApp {

    /** Starts the stand-in server once and points the app's address setting at it. */
    public static Object server() {
        Object server = System.getProperties().get("hjj.server.instance");
        if (server == null) {
            try {
                Class<?> c = ClassLoader.getSystemClassLoader().loadClass("server.StandInServer");
                server = c.getMethod("start", int.class).invoke(null, 0);
                System.setProperty("hjj.server", "127.0.0.1:" + c.getMethod("port").invoke(server));
                System.getProperties().put("hjj.server.instance", server);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A field of the server's Store (state kept in memory), e.g. "codes" or "seed". */
    public static Object store(String field) {
        try {
            Object store = server().getClass().getField("store").get(server());
            return store.getClass().getField(field).get(store);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a public method by name on an object of the server (its classes lie outside the sandbox). */
    public static Object call(Object target, String method, Object... args) {
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // try the next overload
                }
            }
        }
        throw new IllegalArgumentException(method);
    }

    /** The verification code the server sent to the phone number. */
    public static String smsCode(String mobile) {
        return (String) ((Map<?, ?>) store("codes")).get(mobile);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks the first view under root that shows the text (dialog buttons have no ids). */
    public static boolean clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger down and up on the view, for the screens that act on touch events. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
