package dormerix.core;

import java.util.Hashtable;

// ─────────────────────────────────────────────────────────
// Globals: the screen size the canvas measured and the game's string table.
public final class Globals {
    // Set by the canvas once it is shown full screen.
    public static int screenWidth = 240;
    public static int screenHeight = 320;

    // String table; "0" is the name written beside a score.
    public static final Texts texts = new Texts();

    public static final class Texts {
        private final Hashtable table = new Hashtable();

        /**
         * Entry "0" is put in at construction, so get("0") is never null.
         */
        Texts() {
            table.put("0", "PLAYER");
        }

        /**
         * Hashtable gives null for a key not in the table.
         */
        public String get(String key) {
            return (String) table.get(key);
        }
    }
}
