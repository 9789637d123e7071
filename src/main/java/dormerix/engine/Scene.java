package dormerix.engine;

import dormerix.core.PointerEvent;

// ─────────────────────────────────────────────────────────
// Scene: what the canvas runs and draws each frame, with an optional overlay drawn above it.
public abstract class Scene {
    private static Scene current = null;
    private static Scene overlay = null;

    public static Scene current() {
        return current;
    }

    public static Scene overlay() {
        return overlay;
    }

    /**
     * The canvas uses the new scene on its next update, paint or touch.
     */
    public static void setScene(Scene scene) {
        current = scene;
    }

    /**
     * Null removes the overlay; the canvas only draws it and never updates it or gives it touches.
     */
    public static void setOverlay(Scene scene) {
        overlay = scene;
    }

    public void update(long dt) {
    }

    public void draw() {
    }

    public void onPointer(PointerEvent pointer) {
    }
}
