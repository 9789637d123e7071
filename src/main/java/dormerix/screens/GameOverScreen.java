/*
 * Shows a title, the round's score text and a prompt, centred horizontally from a third of the
 * screen height down. Building the screen saves the score table, and a pointer release replaces it
 * with a new MenuScreen. A subclass picks the title through the package-private constructor, while
 * the public one uses the plain game-over title.
 */
package dormerix.screens;

import dormerix.core.Globals;
import dormerix.core.PointerEvent;
import dormerix.engine.Scene;
import dormerix.engine.Session;
import dormerix.game.Scores;
import dormerix.menu.MenuScreen;
import dormerix.render.Painter;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

// ─────────────────────────────────────────────────────────
// GameOverScreen: the round's result; the table, with the round's score in it, is saved, and a
// tap returns to the menu.
public class GameOverScreen extends Screen {
    private final String title;

    public GameOverScreen() {
        this("GAME OVER");
    }

    GameOverScreen(String title) {
        this.title = title;
        // The table is written once, when the result screen is built, not when it is drawn or
        // left.
        Scores.saveScores();
    }

    public void draw() {
        int x = Globals.screenWidth / 2;
        int y = Globals.screenHeight / 3;
        Painter.setColor(0xFFFFFF);
        Painter.drawString(title, x, y, Graphics.TOP | Graphics.HCENTER);
        Painter.drawString("SCORE " + Session.scoreText, x, y + 24, Graphics.TOP | Graphics.HCENTER);
        Painter.drawString("TAP FOR MENU", x, y + 72, Graphics.TOP | Graphics.HCENTER);
    }

    public void onPointer(PointerEvent pointer) {
        if (pointer.type == 3) {
            Scene.setScene(new MenuScreen());
        }
    }
}
