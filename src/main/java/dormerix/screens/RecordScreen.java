package dormerix.screens;

// ─────────────────────────────────────────────────────────
// RecordScreen: the result screen of a round that set a new best score.
public final class RecordScreen extends GameOverScreen {
    /**
     * The same screen and save; only the title differs.
     */
    public RecordScreen() {
        super("NEW RECORD");
    }
}
