package dormerix.game;

import java.util.Vector;

// ─────────────────────────────────────────────────────────
// ParticlePool: pre-creates reusable particle objects so we do not
// allocate and discard them every frame during gameplay.
public final class ParticlePool {
    // Parked particle objects ready for reuse.
    static Vector pool;
    // Currently animating particles.
    static Vector active;

    // ─────────────────────────────────────────────────────────
    // Builds the initial pool of particles.
    public static void init() {
        // Pre-allocate the free list (20 slots) and the active list.
        pool = new Vector();
        // Twenty particles are created ahead of time, but only 10 are returned to the pool once
        // the game is running.
        for (int i = 0; i < 20; i++) {
            Particle p = new Particle();
            pool.addElement(p);
        }
        active = new Vector();
    }

    // ─────────────────────────────────────────────────────────
    // Grab a particle from the pool (creating one if necessary).
    public static Particle obtain() {
        // Only allocate when the pool is empty.
        if (pool.size() > 0) {
            // Particles are taken from the front of the pool.
            Particle p = (Particle) pool.elementAt(0);
            pool.removeElementAt(0);
            return p;
        } else {
            // When the pool is empty a new particle is created, so obtain never returns null.
            return new Particle();
        }
    }
}
