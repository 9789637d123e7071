package dormerix.render;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ─────────────────────────────────────────────────────────
// Painter: takes drawing commands and paints them on screen,
// turning the image in quarter steps when asked.
public final class Painter {
    // Current Graphics surface every draw helper paints onto.
    private static Graphics graphics = null;

    // ─────────────────────────────────────────────────────────
    // Sets which graphics context everything will be painted onto.
    public static void setGraphics(Graphics g) {
        // Every draw helper uses this static surface, so calling any of them before this throws a
        // NullPointerException.
        graphics = g;
    }

    // ─────────────────────────────────────────────────────────
    // Asks the screen to refresh so the newly painted frame appears.
    public static void refreshCanvas() {
        ((dormerix.system.GameCanvas) Application.canvas).refresh();
    }

    // Convenience wrapper around MIDP's Graphics.setColor(int).
    public static void setColor(int argb) {
        // MIDP Graphics.setColor(int) uses only the low 24 bits as RGB, so any alpha byte passed
        // here has no effect.
        graphics.setColor(argb);
    }

    // Convenience wrapper around MIDP's Graphics.fillRect(int, int, int, int).
    public static void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    // Convenience wrapper around MIDP's Graphics.setClip(int, int, int, int).
    public static void setClip(int x, int y, int w, int h) {
        // Standard rectangular clip.
        graphics.setClip(x, y, w, h);
    }


    // Convenience wrapper around MIDP's Graphics.drawString, in the default font.
    public static void drawString(String text, int x, int y, int anchor) {
        graphics.drawString(text, x, y, anchor);
    }

    // ─────────────────────────────────────────────────────────
    // Draws a whole picture at the requested location.
    public static void drawSprite(Sprite sprite, int x, int y, int anchor) {
        graphics.drawImage(sprite.image, x, y, anchor);
    }

    // Draw just a region of an image, transformed and anchored as given.
    public static void drawSpriteRegion(Sprite sprite, int srcX, int srcY, int width, int height,
                                        int transform, int x, int y, int anchor) {
        graphics.drawRegion(sprite.image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    // ─────────────────────────────────────────────────────────
    // Creates a resized copy of image information.
    public static Image scaleImage(Image image, int width, int height) {
        // The smoothing flag is passed along but not used by the resampler.
        return resampleImage(image, width, height, true);
    }

    // ─────────────────────────────────────────────────────────
    // Draws a picture with its top-left corner at (x, y), turned by 0, 90, 180 or 270 degrees.
    // Other rotation values draw nothing; pivot and scale are not used.
    public static void drawRotatedSprite(Sprite sprite, float x, float y, float pivotX, float pivotY, float scaleX, float scaleY, float rotation) {
        // A null sprite draws nothing, so callers need not check for missing art.
        if (sprite == null) return;

        // The source rectangle covers the whole image.
        int srcWidth = sprite.getWidth();
        int srcHeight = sprite.getHeight();

        // Pick the MIDP transform for the requested angle.
        if (rotation == 0f) {
            // The angle is compared exactly, so a computed angle such as 89.99 or 450 draws
            // nothing.
            graphics.drawRegion(sprite.image, 0, 0, srcWidth, srcHeight,
                    javax.microedition.lcdui.game.Sprite.TRANS_NONE, (int)x, (int)y, Graphics.TOP | Graphics.LEFT);
        } else if (rotation == 90f) {
            graphics.drawRegion(sprite.image, 0, 0, srcWidth, srcHeight,
                    javax.microedition.lcdui.game.Sprite.TRANS_ROT90, (int)x, (int)y, Graphics.TOP | Graphics.LEFT);
        } else if (rotation == 180f) {
            graphics.drawRegion(sprite.image, 0, 0, srcWidth, srcHeight,
                    javax.microedition.lcdui.game.Sprite.TRANS_ROT180, (int)x, (int)y, Graphics.TOP | Graphics.LEFT);
        } else if (rotation == 270f) {
            graphics.drawRegion(sprite.image, 0, 0, srcWidth, srcHeight,
                    javax.microedition.lcdui.game.Sprite.TRANS_ROT270, (int)x, (int)y, Graphics.TOP | Graphics.LEFT);
        }
    }

    // ─────────────────────────────────────────────────────────
    // Low-level helper that resamples the pixels bilinearly to produce a new image.
    private static Image resampleImage(Image source, int newWidth, int newHeight, boolean smooth) {
        int[] pixelsOut = new int[newWidth * newHeight];
        int[] sourcePixels = new int[source.getWidth() * source.getHeight()];

        // A same-size request returns the source object itself, not a copy.
        if (source.getWidth() == newWidth && source.getHeight() == newHeight) {
            return source;
        }

        try {
            // Pull existing color samples from the source image.
            source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0,
                    source.getWidth(), source.getHeight());
        } catch (Exception e) {
            // If the pixels cannot be read, the caller gets null instead of an image.
            return null;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Source step per destination pixel in 12-bit fixed point.
        long stepX = sourceWidth * 4096 / newWidth;
        // For example, scaling 100 px to 50 px gives a step of 8192 (2.0 in 12-bit fixed point),
        // and 50 px to 100 px gives 2048 (0.5).
        long stepY = sourceHeight * 4096 / newHeight;

        for (int x = 0; x < newWidth; x++) {
            for (int y = 0; y < newHeight; y++) {
                long fx = x * stepX;
                long fy = y * stepY;

                // Dividing and shifting back by 12 keeps only the whole source pixel, and dx or dy
                // is the 0..4095 fraction. For example, fx 6144 gives baseX 4096 and dx 2048,
                // halfway between two pixels.
                long baseX = fx / 4096L << 12;
                long baseY = fy / 4096L << 12;
                long dx = fx - baseX;
                long dy = fy - baseY;

                // The two weights on each axis always add up to 4096, so a blend of equal colours
                // returns that colour.
                long invDx = 4096L - dx;
                long invDy = 4096L - dy;

                long nextX;
                // On the last column the neighbour is clamped to the base pixel, so the blend
                // never reads past the right edge.
                if (baseX + 4096L >= sourceWidth * 4096) {
                    nextX = baseX;
                } else {
                    nextX = baseX + 4096L;
                }
                long nextY;
                // The same clamp on the last row keeps the lookup inside the bottom edge.
                if (baseY + 4096L >= sourceHeight * 4096) {
                    nextY = baseY;
                } else {
                    nextY = baseY + 4096L;
                }

                // Dividing the fixed-point offset by 4096 turns it back into an index in the
                // row-major pixel array.
                long b00 = sourcePixels[(int) ((baseX + baseY * sourceWidth) / 4096L)] & 0xFF;
                long g00 = sourcePixels[(int) ((baseX + baseY * sourceWidth) / 4096L)] >> 8 & 0xFF;
                long r00 = sourcePixels[(int) ((baseX + baseY * sourceWidth) / 4096L)] >> 16 & 0xFF;
                // Alpha comes only from the top-left sample and is not blended; after the later
                // shift by 24 only its low 8 bits remain.
                long a00 = sourcePixels[(int) ((baseX + baseY * sourceWidth) / 4096L)] >> 24;

                long b10 = sourcePixels[(int) (nextX + baseY * sourceWidth) / 4096] & 0xFF;
                long g10 = sourcePixels[(int) (nextX + baseY * sourceWidth) / 4096] >> 8 & 0xFF;
                long r10 = sourcePixels[(int) (nextX + baseY * sourceWidth) / 4096] >> 16 & 0xFF;

                long b11 = sourcePixels[(int) (nextX + nextY * sourceWidth) / 4096] & 0xFF;
                long g11 = sourcePixels[(int) (nextX + nextY * sourceWidth) / 4096] >> 8 & 0xFF;
                long r11 = sourcePixels[(int) (nextX + nextY * sourceWidth) / 4096] >> 16 & 0xFF;

                long b01 = sourcePixels[(int) (baseX + nextY * sourceWidth) / 4096] & 0xFF;
                long g01 = sourcePixels[(int) (baseX + nextY * sourceWidth) / 4096] >> 8 & 0xFF;
                long r01 = sourcePixels[(int) (baseX + nextY * sourceWidth) / 4096] >> 16 & 0xFF;

                // Accumulate weighted colors to produce the scaled pixel.
                pixelsOut[x + y * newWidth] = (int) (((b00 * invDx + b10 * dx) / 4096L * invDy
                        + (b01 * invDx + b11 * dx) / 4096L * dy) / 4096L)
                        + ((int) (((g00 * invDx + g10 * dx) / 4096L * invDy
                        + (g01 * invDx + g11 * dx) / 4096L * dy) / 4096L) << 8)
                        + ((int) (((r00 * invDx + r10 * dx) / 4096L * invDy
                        + (r01 * invDx + r11 * dx) / 4096L * dy) / 4096L) << 16)
                        + ((int) a00 << 24);
            }
        }

        // The true flag asks MIDP to keep the per-pixel alpha in the new image.
        return Image.createRGBImage(pixelsOut, newWidth, newHeight, true);
    }
}
