/*
 * Checks Painter's drawing on tiny emulator images. A 2x2 sprite with a distinct colour in each
 * corner is drawn onto a 2x2 white surface, and the pixels are read back with alpha masked off.
 * Each case therefore compares a four-element array in row order.
 */
package dormerix.render;

import static org.junit.Assert.*;

import dormerix.Emulator;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;

public class PainterTest {
    /**
     * Four opaque corner colours, plus the white of a new mutable image.
     */
    private static final int A = 0xFF0000, B = 0x00FF00, C = 0x0000FF, D = 0xFFFF00, W = 0xFFFFFF;

    @Before
    public void start() throws Exception {
        Emulator.start();
    }

    private static int[] pixels(Image image) {
        int[] out = new int[image.getWidth() * image.getHeight()];
        image.getRGB(out, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Alpha is dropped so the arrays compare only RGB.
        for (int i = 0; i < out.length; i++) out[i] &= 0xFFFFFF;
        return out;
    }

    // Corners A B / C D.
    private static Sprite corners() {
        // Pixels are given in row order, so A is top left and D bottom right, each with full
        // alpha.
        return new Sprite(Image.createRGBImage(new int[] {A | 0xFF000000, B | 0xFF000000,
                C | 0xFF000000, D | 0xFF000000}, 2, 2, false));
    }

    // A blank 2x2 surface that Painter draws on.
    private static Image surface() {
        Image target = Image.createImage(2, 2);
        // Painter keeps this Graphics, so the test's following draws land on this surface.
        Painter.setGraphics(target.getGraphics());
        return target;
    }

    private static int[] turned(float rotation) {
        Image target = surface();
        // Only the rotation argument changes between cases.
        Painter.drawRotatedSprite(corners(), 0, 0, 0, 0, 1, 1, rotation);
        return pixels(target);
    }

    @Test
    public void drawRotatedSpriteTurnsClockwiseByQuarterSteps() {
        assertArrayEquals(new int[] {A, B, C, D}, turned(0));
        // At 90 the left column turns into the top row: C, from the bottom left, moves to the top
        // left, as a clockwise quarter turn does.
        assertArrayEquals(new int[] {C, A, D, B}, turned(90));
        assertArrayEquals(new int[] {D, C, B, A}, turned(180));
        assertArrayEquals(new int[] {B, D, A, C}, turned(270));
    }

    @Test
    public void fillRectAndDrawSpriteRegionPlaceWhereTheyAreAsked() {
        Image target = surface();
        Painter.setColor(A);
        Painter.fillRect(1, 0, 1, 2);
        // A fill 1 wide and 2 high at x 1 colours only the right column.
        assertArrayEquals(new int[] {W, A, W, A}, pixels(target));

        // The bottom row C D, turned a quarter into a column.
        target = surface();
        Painter.drawSpriteRegion(corners(), 0, 1, 2, 1, javax.microedition.lcdui.game.Sprite.TRANS_ROT90,
                1, 0, Graphics.TOP | Graphics.LEFT);
        // The 2x1 region's C D stands upright at x 1, with C above D.
        assertArrayEquals(new int[] {W, C, W, D}, pixels(target));
    }

    @Test
    public void scaleImageBlendsNeighboursAndKeepsASameSizeImage() {
        Image source = Image.createRGBImage(new int[] {0xFF000000, 0xFFFFFFFF}, 2, 1, false);
        int[] doubled = pixels(Painter.scaleImage(source, 4, 1));
        // Stretching 2 pixels to 4 puts a half blend, 0x7F7F7F, between black and white, and the
        // last two pixels are white.
        assertArrayEquals(new int[] {0x000000, 0x7F7F7F, 0xFFFFFF, 0xFFFFFF}, doubled);

        Image wide = Image.createRGBImage(new int[] {0xFF000000, 0xFF000000, 0xFFFFFFFF}, 3, 1, false);
        assertArrayEquals(new int[] {0x000000, 0x7F7F7F}, pixels(Painter.scaleImage(wide, 2, 1)));
        // Asking for the source's own size returns the very same image.
        assertSame(source, Painter.scaleImage(source, 2, 1));
    }
}
