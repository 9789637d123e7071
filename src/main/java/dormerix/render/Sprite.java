/*
 * Wraps a MIDP Image, which is fixed at construction, and passes its width and height straight
 * through.
 */
package dormerix.render;

import javax.microedition.lcdui.Image;

// ─────────────────────────────────────────────────────────
// Sprite: a loaded MIDP image.
public final class Sprite {
    public final Image image;

    public Sprite(Image image) {
        this.image = image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
