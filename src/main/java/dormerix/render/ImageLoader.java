package dormerix.render;

import javax.microedition.lcdui.Image;

// ─────────────────────────────────────────────────────────
// ImageLoader: reads a PNG resource into a Sprite.
public final class ImageLoader {
    // Returns null when the resource can't be read.
    public static Sprite loadImage(String path) {
        // Any failure, whether a missing resource or an unreadable PNG, gives null, so callers
        // must check.
        try {
            return new Sprite(Image.createImage(path));
        } catch (Exception e) {
            return null;
        }
    }
}
