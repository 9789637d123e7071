package dormerix.game;

import dormerix.render.Sprite;
import dormerix.render.ImageLoader;

// ─────────────────────────────────────────────────────────
// TrailPoint: a single dot inside the slash trail; each point
// knows when it was created so it can fade out over time.
public final class TrailPoint {
    // Animation frames used to draw the trail blobs over time.
    public static Sprite[] frames = null;
    // When true the trail point can be recycled.
    public boolean expired = false;
    // Milliseconds since the point was created.
    public int age;
    // Screen X position of the trail blob.
    public float x;
    // Screen Y position.
    public float y;

    // ─────────────────────────────────────────────────────────
    // Load all five trail frames.
    public static void loadFrames() {
        frames = new Sprite[5];
        frames[0] = ImageLoader.loadImage("/gameplay/fingertrail/ft1.png");
        frames[1] = ImageLoader.loadImage("/gameplay/fingertrail/ft2.png");
        frames[2] = ImageLoader.loadImage("/gameplay/fingertrail/ft3.png");
        frames[3] = ImageLoader.loadImage("/gameplay/fingertrail/ft4.png");
        frames[4] = ImageLoader.loadImage("/gameplay/fingertrail/ft5.png");
    }

    // ─────────────────────────────────────────────────────────
    // Age the point each tick and mark it dead when it is too old.
    public final void step(int delta) {
        // Trail points expire after 240 ms.
        age += delta;
        // A point expires at 240 ms, before the renderer's 250 ms cutoff, so it is removed on the
        // next advance.
        if (age >= 240) {
            expired = true;
        }
    }

    // ─────────────────────────────────────────────────────────
    // Reuse this object for a brand-new trail point.
    public final void reset(float x, float y) {
        expired = false;
        // Resetting age to 0 restarts the point's frame animation.
        age = 0;
        this.x = x;
        this.y = y;
    }

    // ─────────────────────────────────────────────────────────
    // Draw the point on-screen using the trail renderer.
    public final void render() {
        Renderer.drawTrailPoint(this);
    }
}
