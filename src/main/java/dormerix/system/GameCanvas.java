/*
 * Runs the game on its own thread: records the canvas size, drives a GameScreen through four load
 * steps with the progress refreshed after each, then loops forever. Each pass of the loop updates
 * the current scene with the elapsed milliseconds, refreshes and sleeps 20 ms. Scene updates,
 * pointer handling and painting all hold the canvas lock, so none of them overlaps another. Paint
 * draws only the loading bar until Director.screen is 4, and after that the background, the scene
 * and any overlay.
 */
package dormerix.system;

import dormerix.core.Director;
import dormerix.core.Globals;
import dormerix.core.PointerEvent;
import dormerix.engine.Scene;
import dormerix.game.GameScreen;
import dormerix.game.Renderer;
import dormerix.render.Painter;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// ─────────────────────────────────────────────────────────
// GameCanvas: the full-screen canvas; loads the game in steps, then runs and draws the scenes.
public final class GameCanvas extends Canvas implements Runnable {
    // Loading progress in percent, drawn until the Director switches to the scenes.
    private int progress = 0;

    public GameCanvas() {
        setFullScreenMode(true);
    }

    public void run() {
        Globals.screenWidth = getWidth();
        Globals.screenHeight = getHeight();
        GameScreen loader = new GameScreen();
        Painter.refreshCanvas();
        loader.init();
        // One loading step a frame, with the progress drawn between them.
        for (int step = 1; step <= 4; step++) {
            loader.advanceLoad("game");
            // Progress reads 25, 50, 75 and 100 after the four steps and is drawn by the refresh
            // that follows each one.
            progress = step * 25;
            Painter.refreshCanvas();
        }
        loader.startGame();

        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            // Scenes are updated under the canvas lock, which pointer events and painting share.
            synchronized (this) {
                Scene scene = Scene.current();
                // The first delta runs from just before the loop. Each later delta is the real
                // gap, including the 20 ms sleep and the time spent refreshing.
                if (scene != null) scene.update(now - last);
            }
            last = now;
            Painter.refreshCanvas();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void refresh() {
        repaint();
        serviceRepaints();
    }

    protected synchronized void paint(Graphics g) {
        Painter.setGraphics(g);
        Painter.setColor(0x000000);
        Painter.fillRect(0, 0, getWidth(), getHeight());
        Painter.setColor(0xFFFFFF);
        if (Director.screen != 4) {
            Painter.drawString("LOADING " + progress + "%", getWidth() / 2, getHeight() / 2 - 20,
                    Graphics.TOP | Graphics.HCENTER);
            // The bar width scales with progress after the multiply. On a 240-wide screen at 50 it
            // is (240 - 40) * 50 / 100 = 100 pixels.
            Painter.fillRect(20, getHeight() / 2, (getWidth() - 40) * progress / 100, 8);
            return;
        }
        Renderer.drawBackground();
        Scene scene = Scene.current();
        if (scene != null) scene.draw();
        Scene overlay = Scene.overlay();
        if (overlay != null) overlay.draw();
    }

    protected void pointerPressed(int x, int y) {
        pointer(1, x, y);
    }

    protected void pointerDragged(int x, int y) {
        pointer(2, x, y);
    }

    protected void pointerReleased(int x, int y) {
        pointer(3, x, y);
    }

    private synchronized void pointer(int type, int x, int y) {
        Scene scene = Scene.current();
        if (scene != null) scene.onPointer(new PointerEvent(type, x, y));
    }
}
