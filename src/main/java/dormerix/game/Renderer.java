package dormerix.game;

import dormerix.render.Painter;
import dormerix.render.Sprite;
import dormerix.render.ImageLoader;
import javax.microedition.lcdui.Graphics;

// ─────────────────────────────────────────────────────────
// Renderer: the gameplay draw pass that puts items, particles,
// splatters, and trails on screen.
public final class Renderer {
    // Screen offset where the gameplay layer begins.
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

    // Will hold the gameplay background image if we loaded it.
    private static Sprite background = null;

    // ─────────────────────────────────────────────────────────
    // Loads the background art used in the match.
    public static void loadBackground() {
        // Returns without a sprite if the load fails, and drawBackground then skips drawing.
        background = ImageLoader.loadImage("/menu/game_bg.png");
    }

    // ─────────────────────────────────────────────────────────
    // Paints the arena background at the top-left corner.
    public static void drawBackground() {
        if (background == null) return;

        Painter.drawSprite(background, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    // ─────────────────────────────────────────────────────────
    // Draw a falling fruit or the bomb object.
    public static void drawItem(FallingItem item) {
        float posX = item.x;
        float posY = item.y;

        // Type 5 is the bomb; its frame changes every 100 ms, so one full cycle takes 400 ms.
        if (item.type == 5) {
            // The bomb cycles through four animation frames.
            int bombFrame = (item.elapsedMs / 100) % 4;
            Painter.drawRotatedSprite(FallingItem.bombSprites[bombFrame],
                    offsetX + (posX - item.width / 2.0f) * GameLogic.scale,
                    offsetY + (posY - item.height / 2.0f) * GameLogic.scale,
                    0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
            return;
        }

        // Clamp fruit type to available variants.
        item.type %= 6;

        // Render the fruit image centered at its position.
        Painter.drawRotatedSprite(FallingItem.foodSprites[item.type][0],
                offsetX + (posX - item.width / 2.0f) * GameLogic.scale,
                offsetY + (posY - item.height / 2.0f) * GameLogic.scale,
                0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
    }

    // ─────────────────────────────────────────────────────────
    // Draw a single particle.
    public static void drawParticle(Particle particle) {
        float particleX = particle.x;
        float particleY = particle.y;

        // Check if this is the bomb explosion animation.
        if (particle.type == 5) {
            // Bomb particle: one explosion frame per 100 ms, holding the last one.
            int animFrame = particle.age / 100;
            // The explosion shows frames 0..3 at 100 ms each and then holds frame 3 from 300 ms
            // on.
            if (animFrame > 3) {
                animFrame = 3;
            }
            Painter.drawRotatedSprite(FallingItem.fuguBoomSprites[animFrame],
                    offsetX + (particleX - particle.width / 2.0f) * GameLogic.scale,
                    offsetY + (particleY - particle.height / 2.0f) * GameLogic.scale,
                    0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
            return;
        }

        // Regular particle: use item frame variants for different types.
        particle.type %= 6;
        // The mod writes back to the particle and keeps the row index inside foodSprites; the
        // variant index is not range-checked.
        Painter.drawRotatedSprite(FallingItem.foodSprites[particle.type][particle.variant],
                offsetX + (particleX - particle.width / 2.0f) * GameLogic.scale,
                offsetY + (particleY - particle.height / 2.0f) * GameLogic.scale,
                0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
    }

    // ─────────────────────────────────────────────────────────
    // Draw the splatter that appears when a slice lands.
    public static void drawSplatter(Splatter splatter) {
        // Skip splatters 300 ms old or more.
        if (splatter.ageMs >= 300) return;

        float posX = splatter.x;
        float posY = splatter.y;
        // Frames 0..4 each last 60 ms; the age check above stops drawing at 300 ms.
        int frame = (splatter.ageMs / 60) % 5;  // Animate over 300ms (5 frames × 60ms)
        // The sprite is centred by the 102.5 and 108.5 offsets. The rotation is the quarter turn
        // it is drawn with.
        Painter.drawRotatedSprite(Splatter.altSprites[frame],
                offsetX + (posX - 102.5f) * GameLogic.scale,
                offsetY + (posY - 108.5f) * GameLogic.scale,
                0.0f, 0.0f, 1.0f, 1.0f, splatter.rotation);
    }

    // ─────────────────────────────────────────────────────────
    // Draw a single trail point in the slash tail.
    public static void drawTrailPoint(TrailPoint trailPoint) {
        // Skip points that are 250 ms or older.
        if (trailPoint.age >= 250) return;

        // Trail positions are used as screen coordinates without offsetX or offsetY; only the 48
        // px sprite half-size is scaled.
        float posX = trailPoint.x;
        float posY = trailPoint.y;

        // Map point age to an animation frame (5 frames over 250ms).
        int frame = (trailPoint.age / 50) % 5;
        Painter.drawRotatedSprite(TrailPoint.frames[frame],
                posX - GameLogic.scale * 48.0F / 2.0f,
                posY - GameLogic.scale * 48.0F / 2.0f,
                0.0f, 0.0f, 1.0f, 1.0f, 0.0f);
    }
}
