package dormerix.core;

// ─────────────────────────────────────────────────────────
// Director: the top-level mode of the game; 4 is "loaded, scenes running".
public final class Director {
    public static int screen = 0;
    public static int nextScreen = 0;

    /**
     * Takes the queued mode; nothing on screen changes until this runs.
     */
    public static void switchScreen() {
        screen = nextScreen;
    }
}
