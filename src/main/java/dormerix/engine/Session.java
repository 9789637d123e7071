package dormerix.engine;

// ─────────────────────────────────────────────────────────
// Session: the counters of the running round.
public final class Session {
    // Round clock in milliseconds, advanced by GameLogic.
    public static int playTime = 0;
    public static int score = 0;
    public static String scoreText = "0";
    public static int lives = 5;
    public static int misses = 0;

    /**
     * Keeps scoreText in step with score; writing score directly leaves the text stale.
     */
    public static void addPoints(int points) {
        score += points;
        scoreText = String.valueOf(score);
    }
}
