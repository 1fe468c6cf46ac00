/*
 * Stand-in for the device that hosts the game (test class path only). libGDX's GL thread never
 * gets a surface under Robolectric, so this plays its part, one renderer call a frame, and the
 * part of a player's finger and back key. Shared by the start (Play) and the tests.
 */
package com.game.fun.appale.host;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.game.fun.appale.AndroidLauncher;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class GameHost {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    private ActivityController<AndroidLauncher> controller;
    public AndroidLauncher activity;
    private AndroidGraphics graphics;

    /** Starts AndroidLauncher, plays the GL thread until the game is created, then seeds libGDX's random. */
    public static GameHost start(long seed) {
        GameHost host = new GameHost();
        host.launch();
        MathUtils.random.setSeed(seed);
        return host;
    }

    private void launch() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        frames(2);
    }

    /** n frames of 1/60 s of game time each. */
    public void frames(int n) {
        try {
            Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            last.setAccessible(true);
            for (int i = 0; i < n; i++) {
                last.setLong(graphics, last.getLong(graphics) - FRAME_NANOS);
                graphics.onDrawFrame(GL);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void seconds(float s) {
        frames(Math.round(s * 60));
    }

    private boolean flag(String name) {
        try {
            Field field = AndroidGraphics.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(graphics);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A touch at stage coordinates of the 480x800 layout (y up), then a few frames. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
        frames(5);
    }

    public void back() {
        activity.onBackPressed();
        frames(5);
    }

    /** Runs what the main thread has waiting, then answers the latest toast's text. */
    public String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown screen's class and the dialogs (480x800 groups) on it, e.g. "PopStar [PopStarcwlb]". */
    public String screen() {
        Group shown = (Group) ((Stage) Gdx.input.getInputProcessor()).getRoot().getChildren().peek();
        StringBuilder text = new StringBuilder(shown.getClass().getSimpleName()).append(" [");
        for (Actor actor : shown.getChildren()) {
            if (actor instanceof Group && actor.getWidth() == WIDTH && actor.getHeight() == HEIGHT) {
                text.append(text.charAt(text.length() - 1) == '[' ? "" : ", ").append(actor.getClass().getSimpleName());
            }
        }
        return text.append(']').toString();
    }

    /** The activity's pause, as when the player leaves the app, and its resume. */
    public void pause() {
        pumping(() -> controller.pause());
        controller.resume();
        frames(2);
    }

    /** The app is left for good and started anew: the menu shows again. */
    public void restart() {
        stop();
        launch();
    }

    /** Ends the activity; the GL thread's last frames pause and dispose the game. */
    public void stop() {
        activity.finish();
        pumping(() -> controller.pause().stop().destroy());
    }

    /**
     * The activity waits for the GL thread to take up its pause and destroy. libGDX queues its pause
     * on the GLSurfaceView's thread, which runs queued events; a destroy gets its frame queued there too.
     * A device's GLSurfaceView.onPause also waits for that thread to run the game's pause, which
     * Robolectric's does not, so this waits for it: for the destroy's frame, else for an event queued
     * after the pause.
     */
    private void pumping(Runnable lifecycle) {
        AtomicBoolean done = new AtomicBoolean();
        CountDownLatch ran = new CountDownLatch(1);
        GLSurfaceView view = (GLSurfaceView) graphics.getView();
        Thread pump = new Thread(() -> {
            boolean queued = false;
            while (!done.get()) {
                if (!queued && flag("destroy")) {
                    view.queueEvent(() -> {
                        try {
                            graphics.onDrawFrame(GL);
                        } finally {
                            ran.countDown();
                        }
                    });
                    queued = true;
                }
                SystemClock.sleep(1);
            }
            if (!queued) {
                view.queueEvent(ran::countDown);
            }
        });
        pump.start();
        try {
            lifecycle.run();
        } finally {
            done.set(true);
            try {
                pump.join();
                ran.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
