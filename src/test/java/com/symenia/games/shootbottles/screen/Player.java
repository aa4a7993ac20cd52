package com.symenia.games.shootbottles.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.symenia.games.shootbottles.go.BottleGO;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Device;

/**
 * Plays the app as a person would: starts it on a landscape device, waits out the loading screen,
 * and touches or presses keys in stage units, each followed by the frame that processes it.
 */
public class Player {
    public final Device device;
    public final ShootBottlesGame game;

    public Player() {
        // 1920x1080 gives a 1280x720 stage, at 1.5 pixels per stage unit.
        this(1920, 1080);
    }

    public Player(int width, int height) {
        device = new Device(width, height);
        game = device.game();
        // Loading is capped at 600 frames. The extra frame lets the next screen render once before
        // the test acts.
        for (int i = 0; i < 600 && game.getScreen() instanceof LoadingScreen; i++) device.frame();
        device.frame();
    }

    public Screen screen() {
        return (Screen) game.getScreen();
    }

    public Stage stage() {
        return screen().stage;
    }

    public void frames(int count) {
        device.frames(count);
    }

    public void seconds(float seconds) {
        device.seconds(seconds);
    }

    /** One second of frames at 60 fps, each 16 2/3 ms long, and how much a mode's clock field counted in it. */
    public float secondAtSixtyFps(Object screen, String clock) {
        float before = ((Number) field(screen, clock)).floatValue();
        // 16666667 ns is 1/60 s, rounded up; sixty of them total 1.00000002 s.
        for (int i = 0; i < 60; i++) device.frame(Duration.ofNanos(16666667));
        return ((Number) field(screen, clock)).floatValue() - before;
    }

    /** Touches down and up at a point of the stage (y up). */
    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    public void tap(Actor actor) {
        Vector2 centre = centre(actor);
        tap(centre.x, centre.y);
    }

    public static Vector2 centre(Actor actor) {
        // Takes the actor's own centre and maps it into stage units.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** The bottles of the game screen shown. */
    public Array<BottleGO> bottles() {
        return ((GameScreen) screen()).bottles;
    }

    /** Touches down and up at a point of the game world (1280x720, seen through the game camera). */
    public void tapWorld(Vector2 point) {
        Vector2 onStage = onStage(point);
        tap(onStage.x, onStage.y);
    }

    /** Where a point of the game world shows on the stage. */
    public Vector2 onStage(Vector2 world) {
        Vector3 pixel = ((GameScreen) screen()).gameCamera.project(new Vector3(world.x, world.y, 0));
        // project() gives pixels with y up, scaled here to stage units: pixel x 960 on a 1920-wide
        // device is stage x 640.
        return new Vector2(pixel.x / device.width * screen().screenWidth, pixel.y / device.height * screen().screenHeight);
    }

    /** Touches a bottle where its outline is, as a person aims at it. */
    public void tapBottle(BottleGO bottle) {
        tapWorld(aimAt(bottle));
    }

    /** A point of the world inside the bottle's outline, searched from the middle of its box. */
    public static Vector2 aimAt(BottleGO bottle) {
        Rectangle box = bottle.getBoundingRectangle();
        // The search tries rings growing outward from the box's centre, on a grid of tenths, from
        // 0.5 out to 0.1 and 0.9 of each side. The first point that passes all three tests wins.
        for (int step = 0; step < 5; step++) {
            for (int i = -step; i <= step; i++) {
                for (int j = -step; j <= step; j++) {
                    float x = box.x + box.width * (5 + i) / 10, y = box.y + box.height * (5 + j) / 10;
                    if (bottle.collides(x, y) && bottle.collides2(x, y) && bottle.collides3(x, y)) return new Vector2(x, y);
                }
            }
        }
        // Thrown when none of the 81 grid points lies inside the outline.
        throw new AssertionError("no point inside the bottle");
    }

    public void press(float x, float y) {
        // A frame follows each touch, so the game handles it before the next one.
        device.touch(MotionEvent.ACTION_DOWN, pixelX(x), pixelY(y));
        device.frame();
    }

    public void release(float x, float y) {
        device.touch(MotionEvent.ACTION_UP, pixelX(x), pixelY(y));
        device.frame();
    }

    /** Drags the first finger from one stage point to another in a few moves. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        press(fromX, fromY);
        for (int i = 1; i <= 5; i++) {
            // The move lands on each fifth of the way, so from x 300 to 900 it goes 420, 540, 660,
            // 780, 900, and the release is at the end point.
            float x = fromX + (toX - fromX) * i / 5, y = fromY + (toY - fromY) * i / 5;
            device.touch(MotionEvent.ACTION_MOVE, pixelX(x), pixelY(y));
            device.frame();
        }
        release(toX, toY);
    }

    public void back() {
        device.key(KeyEvent.KEYCODE_BACK);
        device.frame();
    }

    /** The visible text button of the stage with this text. */
    public TextButton button(String text) {
        // Returns the first match in tree order; hidden buttons are never found.
        for (Actor actor : actors(stage().getRoot(), new Array<Actor>())) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
        }
        throw new AssertionError("no button " + text + " on " + screen().getClass().getSimpleName());
    }

    /** The visible button of the stage drawn with this skin style. */
    public Button styled(String style) {
        Button.ButtonStyle wanted = game.skin.get(style, Button.ButtonStyle.class);
        for (Actor actor : actors(stage().getRoot(), new Array<Actor>())) {
            // Styles are compared by identity with the skin's instance, not by their contents.
            if (actor instanceof Button && ((Button) actor).getStyle() == wanted) return (Button) actor;
        }
        throw new AssertionError("no " + style + " on " + screen().getClass().getSimpleName());
    }

    /** Whether a visible label of the stage shows this text. */
    public boolean shows(String text) {
        return shows(stage().getRoot(), text);
    }

    private static boolean shows(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // && binds tighter than ||, so visibility gates both the label check and the descent
            // into the group.
            if (actor.isVisible() && (actor instanceof Label && ((Label) actor).getText().toString().equals(text)
                    || actor instanceof Group && shows((Group) actor, text))) return true;
        }
        return false;
    }

    public String text(String key) {
        return game.textManager.getText(key);
    }

    /** Whether the app's tracker got a hit with these keys and values (hits go out on threads of their own). */
    public boolean sent(String... keysAndValues) throws InterruptedException {
        List<Tracker> trackers = GoogleAnalytics.getInstance(device.activity).trackers;
        // Polls up to 200 times at 10 ms, about 2 s, and reads the most recently created tracker.
        for (int i = 0; i < 200; i++) {
            for (Map<String, String> hit : trackers.get(trackers.size() - 1).getHits()) {
                boolean all = true;
                for (int k = 0; k < keysAndValues.length; k += 2) all &= keysAndValues[k + 1].equals(hit.get(keysAndValues[k]));
                if (all) return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** A field the player sees drawn but the code keeps private, such as a label or a window. */
    public static Object field(Object owner, String name) {
        // getDeclaredField sees one class only, so the lookup walks up through the superclasses.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The text of a label that the code keeps in a private field. */
    public static String label(Object owner, String name) {
        return ((Label) field(owner, name)).getText().toString();
    }

    private static Array<Actor> actors(Group group, Array<Actor> found) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            found.add(actor);
            if (actor instanceof Group) actors((Group) actor, found);
        }
        return found;
    }

    private float pixelX(float x) {
        // Stage x 640 of 1280 becomes pixel 960 of 1920.
        return x / screen().screenWidth * device.width;
    }

    private float pixelY(float y) {
        // Flips the axis: stage y counts up, touch y counts down. For example, y 500 becomes 1080
        // - 750 = 330.
        return device.height - y / screen().screenHeight * device.height;
    }
}
