/*
 * Runs the play screen. It prepares scores, stage data and the random seed, loads the game in
 * steps, passes each frame's update and draw to GameLogic, and turns pointer drags into slice
 * segments. Pointer state keeps the last two positions, so each drag event slices from the
 * previous point to the new one. The combo banner is timed against Session.playTime.
 */
package dormerix.game;

import dormerix.core.Director;
import dormerix.core.Globals;
import dormerix.core.Logger;
import dormerix.core.PointerEvent;
import dormerix.core.RandomUtil;
import dormerix.engine.Scene;
import dormerix.engine.Session;
import dormerix.render.Painter;
import dormerix.ui.Screen;
import dormerix.menu.MenuScreen;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Screen {

    private DataInputStream loader = null;
    private int loadStep = 0;
    private int prevX = -1;
    private int prevY = -1;
    private int curX = -1;
    private int curY = -1;
    // The combo shown over the round, until the round clock reaches comboUntil.
    int comboShown = 0;
    private int comboUntil = 0;

    public final int init() {
        Scores.resetScores();
        Scores.loadScores();
        Stage.load();
        RandomUtil.init();
        // The cast applies before the modulo, so the seed lies in -999..999 and can be negative.
        RandomUtil.seed((int) System.currentTimeMillis() % 1000);
        return 1;
    }

    public final int destroy() {
        Renderer.loadBackground();
        loader = null;
        loadStep = 0;
        return 1;
    }

    /**
     * Advances one load step per call, so the caller keeps calling until the step reaches 4.
     * Layout runs one call before reset, and later calls do nothing. Any exception is logged and
     * reported as 0; otherwise the result is 1.
     */
    public final int advanceLoad(String engineName) {
        try {
            if (loadStep == 0) {
                loadStep = 1;
            } else if (loadStep == 1) {
                loadStep = 2;
            } else if (loadStep == 2) {
                GameLogic.layout();
                loadStep = 3;
            } else if (loadStep == 3) {
                GameLogic.reset();
                loadStep = 4;
            }
        } catch (Exception e) {
            Logger.log(16, "Engine " + engineName + " loading error!!!");
            return 0;
        }
        return 1;
    }

    /**
     * Sets the menu scene and asks the director to switch to screen 4.
     */
    public final int startGame() {
        Scene.setScene(new MenuScreen());
        Director.nextScreen = 4;
        Director.switchScreen();
        return 1;
    }

    public final void update(long dt) {
        GameLogic.update((int) dt);
    }

    public final void draw() {
        GameLogic.drawEntities();
        Painter.setColor(0xFFFFFF);
        Painter.drawString(Session.scoreText, 4, 4, Graphics.TOP | Graphics.LEFT);
        Painter.drawString("LIVES " + Session.lives, Globals.screenWidth - 4, 4, Graphics.TOP | Graphics.RIGHT);
        // The banner stays up for 1000 ms of play time after showCombo. The bonus shown is n*n -
        // n, so combo 3 shows +6.
        if (Session.playTime < comboUntil) {
            Painter.drawString("COMBO " + comboShown + "  +" + (comboShown * comboShown - comboShown),
                    Globals.screenWidth / 2, Globals.screenHeight / 3, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public final void showCombo(int combo) {
        comboShown = combo;
        comboUntil = Session.playTime + 1000;
    }

    public final void onPointer(PointerEvent pointer) {
        // Type 1 starts a stroke at the touch point with a zero-length trail segment. Type 2
        // slices from the last point to the new one. Any other type ends the stroke by setting all
        // points to -1.
        if (pointer.type == 1) {
            prevX = pointer.x;
            prevY = pointer.y;
            curX = pointer.x;
            curY = pointer.y;
            TrailSystem.addSegment(prevX, prevY, curX, curY);
        } else if (pointer.type == 2) {
            // Converts screen coordinates to game coordinates.
            GameLogic.checkSlice(
                    (int) ((curX - Renderer.offsetX) / GameLogic.scale),
                    (int) ((curY - Renderer.offsetY) / GameLogic.scale),
                    (int) ((pointer.x - Renderer.offsetX) / GameLogic.scale),
                    (int) ((pointer.y - Renderer.offsetY) / GameLogic.scale));
            prevX = curX;
            prevY = curY;
            curX = pointer.x;
            curY = pointer.y;
            // The trail keeps screen coordinates, unlike the slice above.
            TrailSystem.addSegment(prevX, prevY, curX, curY);
        } else {
            curX = -1;
            curY = -1;
            prevX = -1;
            prevY = -1;
        }
    }
}
