package dormerix.core;

import java.util.Random;

// ─────────────────────────────────────────────────────────
// RandomUtil: the one random source of the game.
public final class RandomUtil {
    private static Random random = null;

    public static void init() {
        random = new Random();
    }

    /**
     * init must run first; until then random is null and this call throws.
     */
    public static void seed(int seed) {
        random.setSeed(seed);
    }

    // A value in [0, n).
    public static int nextInt(int n) {
        // n must be positive, or Random.nextInt throws.
        return random.nextInt(n);
    }
}
