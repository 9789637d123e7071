package dormerix.core;

// ─────────────────────────────────────────────────────────
// Logger: writes a message with its level to the console.
public final class Logger {
    /**
     * The level is printed as a number only; no message is filtered by it.
     */
    public static void log(int level, String message) {
        System.out.println("[" + level + "] " + message);
    }
}
