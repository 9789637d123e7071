/*
 * Exercises the game end to end in the headless emulator. Each test starts from a fresh load
 * through GameScreen with no saved table and opens a round by a menu tap. Items are put straight
 * into the spawner's private active list by reflection, and the round is driven with synthetic
 * pointer events and fixed update steps. Assertions then read the shared static state of Session,
 * the pools, Scores and the current scene.
 */
package dormerix.game;

import static org.junit.Assert.*;

import dormerix.Emulator;
import dormerix.core.Director;
import dormerix.core.Globals;
import dormerix.core.PointerEvent;
import dormerix.engine.Scene;
import dormerix.engine.Session;
import dormerix.menu.MenuScreen;
import dormerix.screens.GameOverScreen;
import dormerix.screens.RecordScreen;
import java.lang.reflect.Field;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

// The game as the canvas joins it: loaded through GameScreen, played through the scenes.
public class GameTest {

    @Before
    public void load() throws Exception {
        Emulator.startWithoutSaves();
        GameScreen loader = new GameScreen();
        loader.init();
        // Each of the four load steps must return 1; these are the same four steps the canvas runs
        // before startGame.
        for (int step = 0; step < 4; step++) assertEquals(1, loader.advanceLoad("test"));
        loader.startGame();
    }

    private static GameScreen tapMenu() {
        // A release at the screen centre starts a round from the menu; the cast fails if the scene
        // did not change to a GameScreen.
        Scene.current().onPointer(new PointerEvent(3, 120, 160));
        return (GameScreen) Scene.current();
    }

    private static Vector items() throws Exception {
        // activeItems is private to ItemSpawner, so it is reached by reflection. Items added to it
        // are then updated and hit by strokes like spawned ones.
        Field field = ItemSpawner.class.getDeclaredField("activeItems");
        field.setAccessible(true);
        return (Vector) field.get(null);
    }

    // An item of the given type, put in play centred at game point (240, 460), screen (120, 184).
    private static FallingItem launch(int type) throws Exception {
        FallingItem item = new FallingItem();
        // launch readies the item for its type; the position is then overwritten so every test
        // item sits at the same known spot.
        item.launch(type);
        item.x = 240;
        item.y = 460;
        items().addElement(item);
        return item;
    }

    // A stroke through screen point (120, 160), game (240, 400): across the top of an item's box.
    private static void strokeAcross(GameScreen screen) {
        screen.onPointer(new PointerEvent(1, 80, 160));
        screen.onPointer(new PointerEvent(2, 160, 160));
        screen.onPointer(new PointerEvent(3, 160, 160));
        // One 30 ms update lets the round act on the stroke before the tests check score, lives
        // and pools.
        screen.update(30);
    }

    private static void play(GameScreen screen, int ms) {
        // Runs steps of 100 ms, rounding a length up to whole steps: 2000 gives 20 updates, 2900
        // gives 29.
        for (int t = 0; t < ms; t += 100) screen.update(100);
    }

    @Test
    public void startLoadsThePlayfieldAndShowsTheMenu() {
        assertTrue(Scene.current() instanceof MenuScreen);
        assertEquals(4, Director.screen);
        assertEquals(0.4f, GameLogic.scale, 0.0f);
        assertNotNull(FallingItem.foodSprites[4][2]);
        assertNotNull(FallingItem.fuguBoomSprites[3]);
        assertNotNull(Splatter.altSprites[5]);
        assertNotNull(TrailPoint.frames[4]);
        assertEquals(20, ParticlePool.pool.size());
        assertEquals(20, SplatterPool.pool.size());
        assertEquals(50, TrailSystem.pool.size());
    }

    @Test
    public void aTapOnTheMenuStartsARound() throws Exception {
        // Lives and score are spoiled first, so the asserts prove that the tap set them back to 5
        // and 0.
        Session.lives = 0;
        Session.addPoints(3);
        tapMenu();
        assertEquals(5, Session.lives);
        assertEquals(0, Session.score);
    }

    @Test
    public void aMissedFoodItemCostsALifeAndAMissedBombNone() throws Exception {
        GameScreen screen = tapMenu();
        launch(5);
        play(screen, 2000);
        // The first scripted wave is one food item, launched at 2 s.
        assertEquals(2, items().size());
        assertTrue(((FallingItem) items().elementAt(1)).type < 5);
        // After 4.9 s in all, both the bomb and the scripted food item have left play, and only
        // the food cost a life.
        play(screen, 2900);
        assertEquals(0, items().size());
        assertEquals(4, Session.lives);
    }

    @Test
    public void aStrokeSlicesFoodIntoHalvesAndBurstsABomb() throws Exception {
        GameScreen screen = tapMenu();
        launch(2);
        strokeAcross(screen);
        assertEquals(1, Session.score);
        // Slicing food gives two particles and one splatter, and the splatter's rotation is a
        // whole number of quarter turns.
        assertEquals(2, ParticlePool.active.size());
        assertEquals(1, SplatterPool.active.size());
        assertEquals(0.0f, ((Splatter) SplatterPool.active.elementAt(0)).rotation % 90, 0.0f);
        assertTrue(TrailSystem.active.size() >= 2);

        launch(5);
        strokeAcross(screen);
        assertEquals(1, Session.score);
        assertEquals(4, Session.lives);
        // The bomb adds one particle, scores nothing and takes one life.
        assertEquals(3, ParticlePool.active.size());
    }

    @Test
    public void threeQuickSlicesScoreAComboBonus() throws Exception {
        GameScreen screen = tapMenu();
        screen.update(200);
        for (int i = 0; i < 3; i++) launch(i);
        strokeAcross(screen);
        // Three items cut by one stroke give 3 points at once. The bonus of 6 arrives only after
        // the further 150 ms, with a combo of 3 shown.
        assertEquals(3, Session.score);
        screen.update(150);
        assertEquals(9, Session.score);
        assertEquals(3, screen.comboShown);
    }

    private static void loseAllLives(GameScreen screen) throws Exception {
        for (int i = 0; i < 5; i++) launch(5);
        strokeAcross(screen);
        assertEquals(0, Session.lives);
        // At 1900 ms after the last life the round is still running; the next 100 ms completes the
        // two seconds and switches the scene.
        screen.update(1900);
        assertTrue(Scene.current() instanceof GameScreen);
        screen.update(100);
    }

    @Test
    public void aRoundEndsTwoSecondsAfterTheLastLifeOnItsResultScreen() throws Exception {
        GameScreen screen = tapMenu();
        launch(0);
        strokeAcross(screen);
        loseAllLives(screen);
        // A score of 1 beats the empty table, so the result is a RecordScreen, and the saved table
        // holds it first under the name in string "0".
        assertTrue(Scene.current() instanceof RecordScreen);
        Scores.loadScores();
        assertEquals(1, Scores.scoreValues[0]);
        assertEquals(Globals.texts.get("0"), Scores.scoreNames[0]);

        Scene.current().onPointer(new PointerEvent(3, 120, 160));
        assertTrue(Scene.current() instanceof MenuScreen);
        // With 10 on top, the next round's 1 is saved third, below 10 and the earlier 1, and the
        // result is a plain GameOverScreen.
        Scores.addScore(10, "BEST");
        screen = tapMenu();
        launch(0);
        strokeAcross(screen);
        loseAllLives(screen);
        assertTrue(Scene.current() instanceof GameOverScreen);
        assertFalse(Scene.current() instanceof RecordScreen);
        Scores.loadScores();
        assertEquals(10, Scores.scoreValues[0]);
        assertEquals(1, Scores.scoreValues[2]);
    }

    @Test
    public void theRoundClockRunsInStepsOfAtMost30msAndStopsWhileFrozen() throws Exception {
        GameScreen screen = tapMenu();
        screen.update(60);
        // Whole deltas reach the clock: 60 + 75 = 135.
        assertEquals(60, Session.playTime);
        screen.update(75);
        assertEquals(135, Session.playTime);

        FallingItem item = launch(1);
        screen.update(100);
        float y = item.y;
        // The unfrozen 100 ms step brings the clock to 235. The frozen step then leaves both the
        // clock and the item's y unchanged, and unfreezing resumes the clock.
        GameLogic.frozen = true;
        screen.update(100);
        assertEquals(235, Session.playTime);
        assertEquals(y, item.y, 0.0f);
        GameLogic.frozen = false;
        screen.update(100);
        assertEquals(335, Session.playTime);
    }

    @Test
    public void trailDotsAre12PixelsApartAlongAStroke() {
        TrailSystem.addSegment(0, 0, 5, 0);
        assertEquals(1, TrailSystem.active.size());
        TrailSystem.addSegment(0, 10, 30, 10);
        // A 5-pixel segment gets one dot, and the 30-pixel one adds dots at x 0, 12 and 24; no dot
        // is placed in the last 6 pixels.
        assertEquals(4, TrailSystem.active.size());
        assertEquals(12.0f, ((TrailPoint) TrailSystem.active.elementAt(2)).x, 0.001f);
        assertEquals(24.0f, ((TrailPoint) TrailSystem.active.elementAt(3)).x, 0.001f);
    }

    @Test
    public void aSliceHitsOnlyWhereTheStrokeCrossesTheItemsBox() throws Exception {
        FallingItem item = launch(0);
        // The box spans x 171.25..308.75 and y 391.25..528.75.
        assertTrue(item.intersectsSlice(100, 460, 380, 460));
        assertTrue(item.intersectsSlice(240, 300, 240, 500));
        assertFalse(item.intersectsSlice(100, 600, 380, 600));
        assertFalse(item.intersectsSlice(100, 460, 150, 460));
    }
}
