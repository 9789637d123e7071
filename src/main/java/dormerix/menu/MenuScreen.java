/*
 * Draws a prompt and the top entry of the score table centred on the screen. A pointer release
 * resets the spawner and the round logic, then installs a fresh GameScreen as the current scene.
 */
package dormerix.menu;

import dormerix.core.Globals;
import dormerix.core.PointerEvent;
import dormerix.engine.Scene;
import dormerix.game.GameLogic;
import dormerix.game.GameScreen;
import dormerix.game.ItemSpawner;
import dormerix.game.Scores;
import dormerix.render.Painter;
import dormerix.ui.Screen;
import javax.microedition.lcdui.Graphics;

// ─────────────────────────────────────────────────────────
// MenuScreen: shows the best score; a tap starts a round.
public final class MenuScreen extends Screen {

    public void draw() {
        Painter.setColor(0xFFFFFF);
        Painter.drawString("TAP TO PLAY", Globals.screenWidth / 2, Globals.screenHeight / 2,
                Graphics.TOP | Graphics.HCENTER);
        Painter.drawString("BEST " + Scores.scoreValues[0], Globals.screenWidth / 2,
                Globals.screenHeight / 2 + 24, Graphics.TOP | Graphics.HCENTER);
    }

    public void onPointer(PointerEvent pointer) {
        // Only a release (type 3) starts a round, so a press or a drag on the menu does nothing.
        if (pointer.type == 3) {
            ItemSpawner.reset();
            GameLogic.reset();
            Scene.setScene(new GameScreen());
        }
    }
}
