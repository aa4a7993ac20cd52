/*
 * Game object for one breakable bottle, kept in a libGDX Pool and reused. A static sprite, a break
 * animation whose key frames are all Sprites, and two hit polygons always move and scale together,
 * so whichever one is drawn or tested sits in the same place. update drives the status through
 * IN_GAME, then BREAKING for ANIMATION_DURATION seconds, then BROKEN, where the alpha fades to
 * zero. draw picks the static sprite or the current animation frame according to that status. Hits
 * are tested as an exact polygon, an enlarged box, a widened box, or a knife swipe crossing the
 * bounding box. reset returns the bottle to its first state for reuse.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.go.knife.KnifeGO;

public class BottleGO implements Pool.Poolable {

    /**
     * Seconds for alpha to fall from 1 to 0; at 60 fps, each frame removes about 0.0167/0.6 ≈
     * 0.028, so about 36 frames.
     */
    public static final float FADE_OUT_DURATION = 0.6f;
    /**
     * Seconds spent in BREAKING before switching to BROKEN.
     */
    public static final float ANIMATION_DURATION = 1;
    /**
     * Extra factor applied only to polygon2, so collides2 tests a box 20% larger than the exact
     * outline.
     */
    public static final float POLYGON_2_SCALE = 1.2f;
    protected Sprite sprite;
    protected Animation animation;
    protected Polygon polygon;
    protected Polygon polygon2;
    protected Vector2 center;
    protected Vector2 position;
    /**
     * Subclasses set this offset, and setTexturePosition adds it to turn an anchor point into the
     * sprite's lower-left position.
     */
    public Vector2 offset;
    private Vector2 translatedCenter;
    private BottleStatus status;

    private float animationTime;
    private Color fadeOutColor;

    private boolean visible;
    /**
     * Reused by every collides3 call so that no new Rectangle is created per test.
     */
    private Rectangle collide3Rectangle;

    protected BottleGO(Sprite p_sprite, Animation p_animation) {
        sprite = p_sprite;
        animation = p_animation;
        polygon = new Polygon();
        polygon2 = new Polygon();
        center = new Vector2();
        offset = new Vector2();
        position = new Vector2();
        translatedCenter = new Vector2();
        status = BottleStatus.IN_GAME;
        animationTime = 0;
        fadeOutColor = new Color(1,1,1,1);
        visible = true;
        collide3Rectangle = new Rectangle();
    }

    /**
     * Every key frame is moved along with the sprite, so switching to the animation on break shows
     * no jump. translatedCenter is the polygon position plus the scaled local center, for example
     * (100, 50) + (142, 118)*2 = (384, 286).
     */
    public void setPosition(float x, float y) {
        sprite.setPosition(x, y);
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).setPosition(x, y);
        }
        polygon.setPosition(x, y);
        polygon2.setPosition(x, y);
        translatedCenter.set(polygon.getX() + center.x * polygon.getScaleX(), polygon.getY() + center.y * polygon.getScaleY());
    }

    /**
     * Useful function to establish the position of the texture and not of its center.
     */
    public void setTexturePosition(float x, float y) {
        setPosition(offset.x + x, offset.y + y);
    }

    /**
     * Returns the same shared vector every time and overwrites it on each call, so callers must
     * copy it to keep a value.
     */
    public Vector2 getPosition() {
        position.set(sprite.getX(), sprite.getY());
        return position;
    }

    /**
     * Moves the sprite, both polygons and all frames by the same amount, relative to where they
     * are now.
     */
    public void translate(float x, float y) {
        sprite.translate(x, y);
        polygon.translate(x, y);
        polygon2.translate(x, y);
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).translate(x, y);
        }
    }

    public void setVisible(boolean p_visible) {
        visible = p_visible;
    }

    public boolean getVisible() {
        return visible;
    }

    /**
     * polygon2 gets scale * 1.2, so a scale of 0.5 gives polygon2 a scale of 0.6. Both polygons
     * scale around the origin that the subclass set.
     */
    public void setScale(float scale) {
        sprite.setScale(scale);
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).setScale(scale);
        }
        polygon.setScale(scale, scale);
        polygon2.setScale(scale * POLYGON_2_SCALE, scale * POLYGON_2_SCALE);
        translatedCenter.set(polygon.getX() + center.x * polygon.getScaleX(), polygon.getY() + center.y * polygon.getScaleY());
    }

    /**
     * IN_GAME bottles do not change here. BROKEN bottles keep the animationTime they reached, so
     * draw keeps showing that frame while it fades. Alpha is clamped at 0, but the bottle stays
     * BROKEN and is not removed by this method.
     */
    public void update(float delta) {
        if(status == BottleStatus.BREAKING) {
            animationTime += delta;
            if(animationTime >= ANIMATION_DURATION) {
                status = BottleStatus.BROKEN;
            }
        } else if(status == BottleStatus.BROKEN) {
            fadeOutColor.a -= delta / FADE_OUT_DURATION;
            if(fadeOutColor.a < 0) {
                fadeOutColor.a = 0;
            }
        }
    }

    /**
     * Only sets the status; animationTime is cleared by reset and not here.
     */
    public void breakBottle() {
        status = BottleStatus.BREAKING;
    }

    public void draw(SpriteBatch batcher) {
        if(visible) {
            if (status == BottleStatus.IN_GAME) {
                sprite.draw(batcher);
            } else if (status == BottleStatus.BREAKING || status == BottleStatus.BROKEN) {
                ((Sprite) animation.getKeyFrame(animationTime)).setColor(fadeOutColor);
                ((Sprite) animation.getKeyFrame(animationTime)).draw(batcher);
            }
        }
    }

    /**
     * Exact test against the polygon's transformed outline at its current position and scale.
     */
    public boolean collides(float x, float y) {
        return polygon.contains(x, y);
    }

    /**
     * Looser test against the axis-aligned box around the 1.2x-scaled polygon2.
     */
    public boolean collides2(float x, float y) {
        return polygon2.getBoundingRectangle().contains(x, y);
    }

    /**
     * The box has the outline's height and twice its width, centered on it. For example, a box at
     * x 100 with width 40 becomes x 80, width 80, covering 80..160.
     */
    public boolean collides3(float x, float y) {
        collide3Rectangle.set(polygon.getBoundingRectangle().x - polygon.getBoundingRectangle().width * 0.5f, polygon.getBoundingRectangle().y, polygon.getBoundingRectangle().width * 2, polygon.getBoundingRectangle().height);
        return collide3Rectangle.contains(x, y);
    }

    /**
     * Hold the results for each edge in isCutting, in the order bottom, right, top, left of the
     * polygon's bounding box.
     */
    private boolean cacheIntersector1;
    private boolean cacheIntersector2;
    private boolean cacheIntersector3;
    private boolean cacheIntersector4;
    /**
     * Uses only the straight segment from the first to the last knife point. It counts in
     * intersectSegments how many of the bounding box's four edges that segment crosses, with null
     * meaning no intersection point is kept. Two or more crossings mean the swipe passes through
     * the box: a left-to-right swipe hits the left and right edges and returns true. A swipe that
     * starts inside and exits once scores 1 and returns false, and fewer than two knife points
     * always returns false.
     */
    public boolean isCutting(KnifeGO knife) {
        boolean isCutting = false;
        if(knife.getKnifePoints().size > 1) {
            float x1 = knife.getKnifePoints().get(0).getPoint().x;
            float y1 = knife.getKnifePoints().get(0).getPoint().y;
            float x2 = knife.getKnifePoints().get(knife.getKnifePoints().size - 1).getPoint().x;
            float y2 = knife.getKnifePoints().get(knife.getKnifePoints().size - 1).getPoint().y;
            cacheIntersector1 = Intersector.intersectSegments(x1,y1,x2,y2,polygon.getBoundingRectangle().x,polygon.getBoundingRectangle().y,polygon.getBoundingRectangle().x+polygon.getBoundingRectangle().width,polygon.getBoundingRectangle().y,null);
            cacheIntersector2 = Intersector.intersectSegments(x1,y1,x2,y2,polygon.getBoundingRectangle().x+polygon.getBoundingRectangle().width,polygon.getBoundingRectangle().y,polygon.getBoundingRectangle().x+polygon.getBoundingRectangle().width,polygon.getBoundingRectangle().y+polygon.getBoundingRectangle().height,null);
            cacheIntersector3 = Intersector.intersectSegments(x1,y1,x2,y2,polygon.getBoundingRectangle().x,polygon.getBoundingRectangle().y+polygon.getBoundingRectangle().height,polygon.getBoundingRectangle().x+polygon.getBoundingRectangle().width,polygon.getBoundingRectangle().y+polygon.getBoundingRectangle().height,null);
            cacheIntersector4 = Intersector.intersectSegments(x1,y1,x2,y2,polygon.getBoundingRectangle().x,polygon.getBoundingRectangle().y,polygon.getBoundingRectangle().x,polygon.getBoundingRectangle().y+polygon.getBoundingRectangle().height,null);
            int totalIntersections = 0;
            if (cacheIntersector1) totalIntersections++;
            if (cacheIntersector2) totalIntersections++;
            if (cacheIntersector3) totalIntersections++;
            if (cacheIntersector4) totalIntersections++;
            if(totalIntersections > 1) {
                isCutting = true;
            }
        }
        return isCutting;
    }

    public BottleStatus getStatus() {
        return status;
    }

    /**
     * Plain values stored for callers; nothing in this class reads them.
     */
    private int bottleLayer;
    private int bottlePosition;
    private float timeToLive;

    /**
     * Ignores the hit coordinates and always awards 100.
     */
    public int calculatePoints(float x, float y) {
        return 100;
    }

    public int getBottleLayer() {
        return bottleLayer;
    }

    public void setBottleLayer(int bottleLayer) {
        this.bottleLayer = bottleLayer;
    }

    public int getBottlePosition() {
        return bottlePosition;
    }

    public void setBottlePosition(int bottlePosition) {
        this.bottlePosition = bottlePosition;
    }

    public float getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(float timeToLive) {
        this.timeToLive = timeToLive;
    }

    /**
     * Pool hook that restores IN_GAME, full alpha and visibility, and writes the opaque color back
     * onto every frame so a reused bottle does not start transparent. Position, scale, layer, slot
     * and timeToLive are kept, so whoever obtains the bottle must set them.
     */
    @Override
    public void reset() {
        status = BottleStatus.IN_GAME;
        animationTime = 0;
        fadeOutColor.a = 1;
        visible = true;
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).setColor(fadeOutColor);
        }
    }

    /**
     * Writes the world-space center of the polygon's bounding box into the shared center field and
     * returns it. Later setPosition or setScale calls then compute translatedCenter from this
     * value.
     */
    public Vector2 getCenter() {
        center.set(polygon.getBoundingRectangle().getX() + polygon.getBoundingRectangle().getWidth() * 0.5f, polygon.getBoundingRectangle().getY() + polygon.getBoundingRectangle().getHeight() * 0.5f);
        return center;
    }

    /**
     * The sprite's size before scaling, as the subclass set it.
     */
    public float getHeight() {
        return sprite.getHeight();
    }

    public float getWidth() {
        return sprite.getWidth();
    }

    /**
     * Sprite.getBoundingRectangle includes the current scale around the origin, unlike getWidth
     * and getHeight.
     */
    public Rectangle getBoundingRectangle() {
        return sprite.getBoundingRectangle();
    }
}
