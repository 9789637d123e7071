package dormerix.core;

// ─────────────────────────────────────────────────────────
// PointerEvent: one touch; type 1 press, 2 drag, 3 release.
public final class PointerEvent {
    public final int type;
    public final int x;
    public final int y;

    /**
     * The type is kept as given; the canvas only ever sends 1, 2 or 3.
     */
    public PointerEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
