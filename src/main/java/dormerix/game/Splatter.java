/*
 * A splash mark left where an item is caught. start places it with a random quarter-turn rotation,
 * update ages it and flags it finished after 3000 ms, and drawing is handed to Renderer. The
 * sprite arrays are static and shared, loaded by loadImages; instances come from SplatterPool, and
 * start resets every per-use field.
 */
package dormerix.game;

import dormerix.core.RandomUtil;
import dormerix.render.ImageLoader;
import dormerix.render.Sprite;

public final class Splatter {

    private static Sprite[] splatterSprites = null;
    public static Sprite[] altSprites = null;
    public float x, y;
    public float rotation;
    /**
     * Milliseconds since start.
     */
    public int ageMs;
    public boolean finished = false;

    public static void loadImages() {
        splatterSprites = new Sprite[6];
        splatterSprites[0] = ImageLoader.loadImage("/gameplay/splatters/splatter_01.png");
        splatterSprites[1] = ImageLoader.loadImage("/gameplay/splatters/splatter_02.png");
        splatterSprites[2] = ImageLoader.loadImage("/gameplay/splatters/splatter_03.png");
        splatterSprites[3] = ImageLoader.loadImage("/gameplay/splatters/splatter_04.png");
        splatterSprites[4] = ImageLoader.loadImage("/gameplay/splatters/splatter_05.png");
        splatterSprites[5] = ImageLoader.loadImage("/gameplay/splatters/bryzg2.png");

        altSprites = new Sprite[6];
        altSprites[0] = ImageLoader.loadImage("/gameplay/splatters/0.png");
        altSprites[1] = ImageLoader.loadImage("/gameplay/splatters/1.png");
        altSprites[2] = ImageLoader.loadImage("/gameplay/splatters/2.png");
        altSprites[3] = ImageLoader.loadImage("/gameplay/splatters/3.png");
        altSprites[4] = ImageLoader.loadImage("/gameplay/splatters/4.png");
        altSprites[5] = ImageLoader.loadImage("/gameplay/splatters/5.png");
    }

    public final void update(int timeStep) {
        ageMs += timeStep;

        // From 3000 ms on, the splatter stays finished until start runs again.
        if (ageMs >= 3000) {
            finished = true;
        }
    }

    public final void start(float startX, float startY, int type) {
        finished = false;
        ageMs = 0;
        x = startX;
        y = startY;
        // A random quarter turn (0, 90, 180 or 270) kept per splatter, used when drawing.
        rotation = RandomUtil.nextInt(4) * 90;
    }

    public final void draw() {
        Renderer.drawSplatter(this);
    }
}
