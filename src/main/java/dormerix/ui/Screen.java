package dormerix.ui;

import dormerix.engine.Scene;

// ─────────────────────────────────────────────────────────
// Screen: a full-screen scene.
public abstract class Screen extends Scene {
}
