/*
 * On the first start, creates the canvas, makes it the current display and runs its loop on a new
 * thread. A later start only clears GameLogic.frozen, which pauseApp sets, so the round does not
 * advance while the MIDlet is paused.
 */
package dormerix.system;

import dormerix.game.GameLogic;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// ─────────────────────────────────────────────────────────
// Application: the MIDlet; shows the game canvas and freezes the round while paused.
public final class Application extends MIDlet {
    public static Canvas canvas = null;

    protected void startApp() {
        if (canvas == null) {
            GameCanvas gameCanvas = new GameCanvas();
            canvas = gameCanvas;
            Display.getDisplay(this).setCurrent(gameCanvas);
            new Thread(gameCanvas).start();
        } else {
            GameLogic.frozen = false;
        }
    }

    protected void pauseApp() {
        GameLogic.frozen = true;
    }

    protected void destroyApp(boolean unconditional) {
    }
}
