/*
 * Checks the knife input on the fifty bottles and no miss cut screens. A drag leaves a trail of
 * knife points that ends under the finger, and the crossbar, which is not a direct stage child,
 * follows the finger. The trail fades within a few frames, and both back and the pause button lead
 * out to the cut menu. A second test counts the segments the knife draws for a two-point trail.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.shootbottles.go.knife.KnifeGO;
import com.symenia.games.shootbottles.go.knife.KnifePointGO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CutScreenTest {

    @Test
    public void plainCutScreensShowDrawAFadingKnifeTrailMoveTheCrossbarAndLeaveByBack() {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.cut")));
        String[] modes = {"cutbottlesscreen.50bottles", "cutbottlesscreen.nomiss"};
        CutScreen[] screens = {player.game.cutFiftyBottlesGameScreen, player.game.cutNoMissBottlesGameScreen};
        for (int i = 0; i < modes.length; i++) {
            CutScreen screen = screens[i];
            player.tap(player.button(player.text(modes[i])));
            assertSame(screen, player.screen());
            assertTrue(player.styled("pauseButton").isVisible());
            assertFalse(player.stage().getActors().contains(screen.crossbarImage, true));

            // The drag is in stage units, which on this 1920x1080 device are 1280x720.
            player.drag(300, 200, 900, 500);
            Array<KnifePointGO> trail = screen.knife.getKnifePoints();
            assertTrue(trail.size > 1);
            // The trail's newest point is where the finger is, in world units.
            Vector3 finger = screen.gameCamera.unproject(new Vector3(900 * 1.5f, 1080 - 500 * 1.5f, 0));
            assertEquals(finger.x, trail.peek().getPoint().x, 0.5f);
            assertEquals(finger.y, trail.peek().getPoint().y, 0.5f);
            // The crossbar is put under the finger, then glides on the way it went.
            assertTrue(screen.crossbarImage.getX() >= 899 && screen.crossbarImage.getY() >= 499);
            player.frames(4);
            // Four frames outlive TIME_TO_LIVE, so the trail has emptied.
            assertEquals("points live " + KnifePointGO.TIME_TO_LIVE + " s", 0, trail.size);

            player.back();
            assertSame(player.game.cutBottlesScreen, player.screen());
            player.tap(player.button(player.text(modes[i])));
            // On these screens the pause button leads straight out to the cut menu, with no pause
            // window in between.
            player.tap(player.styled("pauseButton"));
            assertSame(player.game.cutBottlesScreen, player.screen());
        }
    }

    @Test
    public void aTwoPointTrailDrawsOneSegment() {
        new Player(); // starts the app, so SpriteBatch has its GL context
        // The knife is built and drawn on its own, outside any screen.
        KnifeGO knife = new KnifeGO();
        knife.addKnifePoint(0, 0);
        knife.addKnifePoint(10, 0);
        int[] segments = {0};
        // Only the draw overload that the knife uses for its segments is overridden, so each call
        // is counted and nothing is drawn. The second argument is null.
        knife.draw(new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
                segments[0]++;
            }
        }, null);
        // Two points are joined by exactly one segment.
        assertEquals(1, segments[0]);
    }
}
