package dormerix.game;

// ─────────────────────────────────────────────────────────
// Stage: loads the playfield's art and readies its pools.
public final class Stage {
    /**
     * Art is loaded first, then the particle, splatter and trail pools are readied.
     */
    public static void load() {
        FallingItem.loadImages();
        Splatter.loadImages();
        TrailPoint.loadFrames();
        Renderer.loadBackground();
        ParticlePool.init();
        SplatterPool.init();
        TrailSystem.init();
    }
}
