// Stand-in for the Android device around the app under Robolectric: it starts AndroidLauncher,
// plays the GL thread (surface size, then one onDrawFrame per frame, with GlStandIn as renderer),
// hands touches to the game view and keys to the activity as Android does, and gives
// Robolectric's MediaPlayer a length for the music.
package standin;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.symenia.games.shootbottles.AndroidLauncher;
import com.symenia.games.shootbottles.ShootBottlesGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class Device {
    public static final int FRAME_MILLIS = 40;
    // Long enough that the looping music never wraps around within a run.
    private static final int MEDIA_MILLIS = 3600000;
    public static final float FRAME_TIME = FRAME_MILLIS / 1000f;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final AndroidGraphics graphics;
    public final int width;
    public final int height;

    public Device(int width, int height) {
        this.width = width;
        this.height = height;
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GlStandIn.gl20);
        Gdx.gl = Gdx.gl20 = GlStandIn.gl20;
        // Only onSurfaceChanged is called here, unlike Android, whose GL thread calls
        // onSurfaceCreated on the renderer first.
        graphics.onSurfaceChanged(GlStandIn.gl10, width, height);
        idle();
    }

    public ShootBottlesGame game() {
        return (ShootBottlesGame) activity.getApplicationListener();
    }

    /** One frame of the GL thread, FRAME_TIME seconds of the device's clock after the last. */
    public void frame() {
        frame(FRAME_MILLIS);
    }

    /** One frame of the GL thread, this long after the last, as on a device that stalled. */
    public void frame(long millis) {
        frame(Duration.ofMillis(millis));
    }

    /** One frame of the GL thread, this long after the last, as on a device whose frames take fractions of a millisecond. */
    public void frame(Duration time) {
        ShadowSystemClock.advanceBy(time);
        // The frame is drawn on the calling thread, unlike Android, where onDrawFrame runs on a
        // separate GL thread.
        graphics.onDrawFrame(GlStandIn.gl10);
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    public void seconds(float seconds) {
        frames(Math.round(seconds / FRAME_TIME));
    }

    /** Runs what was posted to the UI thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event at pixel coordinates (y down), handed to the game view. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    public void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Pauses, stops and destroys the activity, as Android does when the player leaves. */
    public void close() {
        controller.pause().stop().destroy();
    }
}
