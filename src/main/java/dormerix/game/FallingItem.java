/*
 * Models one thrown food item or bomb. launch picks a start point on the bottom line, an upward
 * speed and a sideways drift, update moves the item along a gravity arc each step, and
 * intersectsSlice tests a swipe against its box. Sprites and per-type sizes are static and shared,
 * so loadImages must run before launch reads foodWidths. The caught and fellOff flags are read by
 * ItemSpawner, which reuses these objects, and launch resets every per-flight field so a reused
 * item carries nothing over.
 */
package dormerix.game;

import dormerix.core.Geometry;
import dormerix.core.RandomUtil;
import dormerix.render.ImageLoader;
import dormerix.render.Sprite;

public final class FallingItem {

    /**
     * Every speed, gravity value and food size below is multiplied by this, so with 0.5 the launch
     * band runs from 900 to 1250 and gravity is 1000 pixels per second squared.
     */
    private static float scale = 0.5f;

    private static float minLaunchSpeed = 1800.0f * scale;
    private static float maxLaunchSpeed = 2500.0f * scale;
    private static float gravity = 2000.0f * scale;

    public static Sprite[][] foodSprites = null;
    public static Sprite[] bombSprites = null;
    public static Sprite[] fuguBoomSprites = null;
    public static float[] foodWidths;
    public static float[] foodHeights;
    /**
     * Index into foodSprites and foodWidths; the spawner treats 5 as a bomb.
     */
    public int type = 0;
    public boolean caught = false;
    public boolean fellOff = false;
    /**
     * Milliseconds since launch; launch sets it to 0 and update adds each step.
     */
    public int elapsedMs = -1;
    private float mStartX,  mStartY;
    public float angle;
    private float mLaunchVelocity = 0.0f;
    /**
     * True from launch until the first step in which y grows, so an item still rising from below
     * 900 is not counted as fallen.
     */
    private boolean rising = false;
    /**
     * Pixels per millisecond, because update multiplies it by the step in ms.
     */
    public float horizontalSpeed = 0.0f;
    public float x, y;
    public float width, height;

    public static void loadImages() {
        int type = 0;

        // Six rows for six types, each holding three frames, but only types 0..4 are filled here.
        foodSprites = new Sprite[6][3];
        foodSprites[type][0] = ImageLoader.loadImage("/gameplay/food/awokado_0.png");
        foodSprites[type][1] = ImageLoader.loadImage("/gameplay/food/awokado_1.png");
        foodSprites[type++][2] = ImageLoader.loadImage("/gameplay/food/awokado_2.png");
        foodSprites[type][0] = ImageLoader.loadImage("/gameplay/food/crab_0.png");
        foodSprites[type][1] = ImageLoader.loadImage("/gameplay/food/crab_1.png");
        foodSprites[type++][2] = ImageLoader.loadImage("/gameplay/food/crab_2.png");
        foodSprites[type][0] = ImageLoader.loadImage("/gameplay/food/glon_0.png");
        foodSprites[type][1] = ImageLoader.loadImage("/gameplay/food/glon_1.png");
        foodSprites[type++][2] = ImageLoader.loadImage("/gameplay/food/glon_2.png");
        foodSprites[type][0] = ImageLoader.loadImage("/gameplay/food/imbir_0.png");
        foodSprites[type][1] = ImageLoader.loadImage("/gameplay/food/imbir_1.png");
        foodSprites[type++][2] = ImageLoader.loadImage("/gameplay/food/imbir_2.png");
        foodSprites[type][0] = ImageLoader.loadImage("/gameplay/food/kawior_0.png");
        foodSprites[type][1] = ImageLoader.loadImage("/gameplay/food/kawior_1.png");
        foodSprites[type++][2] = ImageLoader.loadImage("/gameplay/food/kawior_2.png");

        bombSprites = new Sprite[4];
        bombSprites[0] = ImageLoader.loadImage("/gameplay/bomb/f1.png");
        bombSprites[1] = ImageLoader.loadImage("/gameplay/bomb/f2.png");
        bombSprites[2] = ImageLoader.loadImage("/gameplay/bomb/f3.png");
        bombSprites[3] = ImageLoader.loadImage("/gameplay/bomb/f4.png");

        fuguBoomSprites = new Sprite[4];
        fuguBoomSprites[0] = ImageLoader.loadImage("/gameplay/bomb/fuguboom1.png");
        fuguBoomSprites[1] = ImageLoader.loadImage("/gameplay/bomb/fuguboom2.png");
        fuguBoomSprites[2] = ImageLoader.loadImage("/gameplay/bomb/fuguboom3.png");
        fuguBoomSprites[3] = ImageLoader.loadImage("/gameplay/bomb/fuguboom4.png");

        foodWidths = new float[6];
        foodHeights = new float[6];

        // Food types 0..4 share 275 scaled to 137.5; type 5 has its own fixed size that does not
        // use scale.
        type = 0;
        foodWidths[type] = 275.0f * scale;
        foodHeights[type++] = 275.0f * scale;
        foodWidths[type] = 275.0f * scale;
        foodHeights[type++] = 275.0f * scale;
        foodWidths[type] = 275.0f * scale;
        foodHeights[type++] = 275.0f * scale;
        foodWidths[type] = 275.0f * scale;
        foodHeights[type++] = 275.0f * scale;
        foodWidths[type] = 275.0f * scale;
        foodHeights[type++] = 275.0f * scale;
        foodWidths[type] = 169.40001f;
        foodHeights[type++] = 169.40001f;
    }

    public final void update(int timeStep) {
        elapsedMs += timeStep;

        // Height is recomputed from launch time on each step rather than accumulated, so uneven
        // steps do not add drift. With v 1000 and gravity 1000, t = 1 s gives 500 pixels above the
        // start, and t = 2 s brings the item back to 0.
        float t = elapsedMs / 1000.0f;
        float totalY = mLaunchVelocity * t - gravity * t * t / 2.0f;
        // Screen y grows downward, so the height is subtracted from the start line.
        float leftY = mStartY - totalY;

        x += timeStep * horizontalSpeed;

        // A larger new y means the item moved down, which ends the rising phase.
        if (leftY > y) {
            rising = false;
        }

        y = leftY;

        float rotationRate = 90.0f;
        angle += (rotationRate * timeStep / 1000.0f);

        // Only a descending item below the launch line at 900 counts as fallen. At launch y is 900
        // and rising is true, so this cannot fire on the first step.
        if (rising == false) {
            if (y > 900.0f) {
                fellOff = true;
            }
        }
    }

    public final void launch(int type) {
        elapsedMs = 0;
        mStartX = 80 + RandomUtil.nextInt(320);
        mStartY = 900.0f;

        float factor;

        // Before wave 40 the floor of the speed band is raised by factor, which narrows the random
        // part above it. For food at waveIndex 20 the factor is 1.1, giving floor 990 and span
        // 260; at wave 0 it is 1.2, giving floor 1080 and span 170.
        if (ItemSpawner.waveIndex < 40) {
            if (type == 5) {
                // Bombs take the higher factor when the roll is above 30. At 1.3 the floor is 1170
                // and the random span only 80, so bombs fly near the top of the band.
                if (RandomUtil.nextInt(100) > 30) {
                    factor = 1.3f;
                } else {
                    factor = 1.2f;
                }
                mLaunchVelocity = minLaunchSpeed * factor + RandomUtil.nextInt((int) (maxLaunchSpeed - minLaunchSpeed * factor));
            } else {
                factor = 1.0f + (40 - ItemSpawner.waveIndex) / 200.0f;
                mLaunchVelocity = minLaunchSpeed * factor + RandomUtil.nextInt((int) (maxLaunchSpeed - minLaunchSpeed * factor));
            }
        } else if (type == 5) {
            if (RandomUtil.nextInt(100) > 30) {
                factor = 1.2f;
            } else {
                factor = 1.1f;
            }
            mLaunchVelocity = minLaunchSpeed * factor + RandomUtil.nextInt((int) (maxLaunchSpeed - minLaunchSpeed * factor));
        } else {
            // From wave 40 on, food uses the full band: floor 900 with a random span of 350.
            mLaunchVelocity = minLaunchSpeed + RandomUtil.nextInt((int) (maxLaunchSpeed - minLaunchSpeed));
        }

        rising = true;
        caught = false;
        fellOff = false;
        this.type = type;
        // Sizes come from the static tables, so loadImages must already have run.
        width = foodWidths[this.type];
        height = foodHeights[this.type];
        y = mStartY;
        x = mStartX;
        angle = 0.0f;

        // Seconds until the item returns to its start height, from 2v/g; v 1000 gives 2 s.
        float tTotal = (2.0f * mLaunchVelocity) / gravity;
        // The drift aims at a second random x drawn the same way, reached at tTotal. For example,
        // start 100, target 300 and 2 s give 200 / 2000 = 0.1 pixel per ms.
        horizontalSpeed = (80 + RandomUtil.nextInt(320) - mStartX) / (1000.0f * tTotal);

        // Items starting right of 240 are forced to move left and those left of 180 to move right,
        // keeping the random magnitude. Starts from 180 to 240 keep the sign the target gave.
        if (mStartX > 240) {
            horizontalSpeed = -Math.abs(horizontalSpeed);
        } else if (mStartX < 180) {
            horizontalSpeed = Math.abs(horizontalSpeed);
        }
    }

    public final void draw() {
        Renderer.drawItem(this);
    }

    /**
     * Tests the top, right, bottom and left edges of the box centred on x, y against the swipe
     * from x1, y1 to x2, y2. It returns true at the first edge whose Geometry.intersectParam
     * result lies in 0..1.
     */
    public final boolean intersectsSlice(int x1, int y1, int x2, int y2) {
        double t;
        float c1, c2, d1, d2;

        c1 = x - width / 2.0f;
        c2 = y - height / 2.0f;
        d1 = x + width / 2.0f;
        d2 = y - height / 2.0f;
        t = Geometry.intersectParam(c1, c2, d1, d2, x1, y1, x2, y2);

        if (t >= 0.0 && t <= 1.0) {
            return true;
        }

        c1 = x + width / 2.0f;
        c2 = y - height / 2.0f;
        d1 = x + width / 2.0f;
        d2 = y + height / 2.0f;
        t = Geometry.intersectParam(c1, c2, d1, d2, x1, y1, x2, y2);

        if (t >= 0.0 && t <= 1.0) {
            return true;
        }

        c1 = x - width / 2.0f;
        c2 = y + height / 2.0f;
        d1 = x + width / 2.0f;
        d2 = y + height / 2.0f;
        t = Geometry.intersectParam(c1, c2, d1, d2, x1, y1, x2, y2);

        if (t >= 0.0 && t <= 1.0) {
            return true;
        }

        c1 = x - width / 2.0f;
        c2 = y - height / 2.0f;
        d1 = x - width / 2.0f;
        d2 = y + height / 2.0f;
        t = Geometry.intersectParam(c1, c2, d1, d2, x1, y1, x2, y2);

        if (t >= 0.0 && t <= 1.0) {
            return true;
        }

        return false;
    }
}
