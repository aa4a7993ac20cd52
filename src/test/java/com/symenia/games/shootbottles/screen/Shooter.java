package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.go.BottleGO;

/** Plays the shoot modes as a person does: drags on the screen to move the crossbar, then presses fire. */
final class Shooter {

    /** The stage point over the middle of the bottle's outline. */
    static Vector2 middle(Player player, BottleGO bottle) {
        Rectangle box = bottle.getBoundingRectangle();
        Vector3 sum = new Vector3();
        // Averages a 2 px grid of points inside the outline, so the aim lands on the bottle even
        // where the box's corners are empty.
        for (float x = box.x; x < box.x + box.width; x += 2) {
            for (float y = box.y; y < box.y + box.height; y += 2) {
                if (bottle.collides(x, y)) sum.add(x, y, 1);
            }
        }
        // The mean is in game coordinates; onStage turns it into a stage point.
        return player.onStage(new Vector2(sum.x / sum.z, sum.y / sum.z));
    }

    /** Drags across the middle of the screen until the crossbar's centre is over the stage point. */
    static void aim(Player player, Vector2 target) {
        GameScreen screen = (GameScreen) player.screen();
        // Up to three drags, stopping once the centre is within 4 px.
        for (int i = 0; i < 3 && Player.centre(screen.crossbarImage).dst(target) > 4; i++) {
            // A drag moves the crossbar three times as far, times the sensitivity: drag a third of the way,
            // half on either side of the middle.
            Vector2 drag = target.cpy().sub(Player.centre(screen.crossbarImage)).scl(1 / (6 * player.game.getMouseSensibility()));
            float x = screen.screenWidth / 2, y = screen.screenHeight / 2;
            player.drag(x - drag.x, y - drag.y, x + drag.x, y + drag.y);
            // Gives the crossbar up to 50 frames to glide within 2 px before the next drag.
            for (int frame = 0; frame < 50 && Player.centre(screen.crossbarImage).dst(target) > 2; frame++) player.frames(1);
        }
    }

    static void fire(Player player) {
        player.tap(((GameScreen) player.screen()).fireButton);
    }

    /** Shoots the bottle of the start popup, which starts play. */
    static void start(Player player) {
        aim(player, Player.centre(((GameScreen) player.screen()).startWindow.startImage));
        fire(player);
    }

    static void shoot(Player player, BottleGO bottle) {
        aim(player, middle(player, bottle));
        fire(player);
    }

    /** The bottle still standing nearest to the crossbar, or null. */
    static BottleGO nearest(Player player) {
        Vector2 crossbar = Player.centre(((GameScreen) player.screen()).crossbarImage);
        BottleGO nearest = null;
        for (BottleGO bottle : player.bottles()) {
            if (bottle.getStatus() == BottleStatus.IN_GAME && (nearest == null
                    || middle(player, bottle).dst(crossbar) < middle(player, nearest).dst(crossbar))) nearest = bottle;
        }
        return nearest;
    }

    static boolean onStage(Player player, Actor actor) {
        // Matches by identity, not equals.
        return player.stage().getActors().contains(actor, true);
    }

}
