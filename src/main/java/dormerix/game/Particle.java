package dormerix.game;

// ─────────────────────────────────────────────────────────
// Particle: a pooled gameplay piece that follows a simple ballistic
// path and is drawn with the food or explosion art.
public final class Particle {
    // Gravity pull applied to every moving particle.
    private static float gravityScale = 0.6f;
    /**
     * Gravity works out to 1200 px/s².
     */
    private static float gravity = 2000.0f * gravityScale;

    // Which item type's art this particle uses (0..5).
    public int type = 0;

    // Which image variant of that art is displayed.
    public int variant = 0;

    // Flag cleared whenever the particle is reset.
    public boolean dead = false;
    // True once the particle has fallen off screen and can be recycled.
    public boolean expired = false;

    // How long the particle has been alive (in milliseconds). -1 means "not started".
    public int age = -1;

    // Current horizontal world position.
    public float x;

    // Horizontal start position.
    private float startX;

    // Vertical start position.
    private float startY;

    // Rotation angle, advanced by 90 degrees per second.
    private float rotation;

    // True while the particle is still rising; becomes false after hitting the apex.
    private boolean rising = false;

    // Upward velocity at spawn (pixels per second).
    private float initialVelocity = 0.0f;

    // Horizontal movement per millisecond.
    private float horizontalSpeed = 0.0f;

    // Current vertical world position.
    public float y;

    // Cached width/height used for rendering.
    public float width;

    public float height;

    // ─────────────────────────────────────────────────────────
    // Move the particle forward by one time step in milliseconds.
    public final void step(int delta) {
        // Position is worked out from the total age rather than added up each step, so the size of
        // a step does not affect the path.
        age += delta;

        float timeSeconds = age / 1000.0f;

        // y = y0 - (impulse * t - 0.5 * gravity * t^2) gives the ballistic arc.
        float newY = startY - (initialVelocity * timeSeconds - gravity * timeSeconds * timeSeconds / 2.0f);

        // Move horizontally according to the horizontal speed.
        x += delta * horizontalSpeed;

        // Track whether the particle has reached its apex.
        if (newY > y) {
            // Y grows downward, so a larger y means the particle is falling.
            rising = false;
        }
        y = newY;
        rotation += (90.0F * delta) / 1000.0f;

        // Mark the particle as expired once it dips below the screen.
        if (!rising && y > 900.0F) {
            // A particle is recycled only once it is falling and below y 900, past the bottom of
            // the 800 px playfield.
            expired = true;
        }
    }

    // ─────────────────────────────────────────────────────────
    // Prepare the particle for reuse from the pool; the last argument is not used.
    public final void reset(int type, int variant, float x, float y, float angle, float speedX, float impulse) {
        age = 0;

        startX = x;
        startY = y;
        // The launch velocity is always zero here, so particles drop from rest.
        initialVelocity = 0.0f;
        rising = true;
        dead = false;
        expired = false;
        this.type = type;
        this.variant = variant;
        // The type must be 0..5 or these lookups go out of range; the mod in the renderer runs
        // only later.
        width = FallingItem.foodWidths[type];
        height = FallingItem.foodHeights[type];

        // Start exactly at the launch point.
        this.y = startY;
        this.x = startX;
        rotation = angle;

        horizontalSpeed = speedX;
    }

    // ─────────────────────────────────────────────────────────
    // Draw this particle via the global renderer.
    public final void render() {
        Renderer.drawParticle(this);
    }
}
