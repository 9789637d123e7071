/*
 * Tests the high-score table against an emptied emulator store: ordering of equal scores, the
 * table's length limit, a save and reload round trip, and loading from a store that exists but
 * holds no record.
 */
package dormerix.game;

import static org.junit.Assert.*;

import dormerix.Emulator;
import java.lang.reflect.Field;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

public class ScoresTest {

    @Before
    public void emptyStore() throws Exception {
        Emulator.startWithoutSaves();
        // Each test starts from the table that loading the emptied store leaves, whatever earlier
        // tests put in memory.
        Scores.loadScores();
    }

    @Test
    public void aScoreGoesBelowEqualOnesAndTheTenthFallsOff() {
        Scores.addScore(0, "ZERO");
        // A zero score does not enter the table; the top name stays the placeholder.
        assertEquals("---", Scores.scoreNames[0]);
        for (int i = 1; i <= 10; i++) Scores.addScore(i, "P" + i);
        // After 1 to 10, a second 5 lands below the first (P5 at index 5, NEW at 6). Then 1 drops
        // off, leaving 2 last.
        Scores.addScore(5, "NEW");
        assertEquals(10, Scores.scoreValues[0]);
        assertEquals("P5", Scores.scoreNames[5]);
        assertEquals("NEW", Scores.scoreNames[6]);
        assertEquals(2, Scores.scoreValues[9]);
    }

    private static int unlocks() throws Exception {
        Field field = Scores.class.getDeclaredField("unlocks");
        // unlocks is private, so it is read by reflection.
        field.setAccessible(true);
        return field.getInt(null);
    }

    @Test
    public void theSavedTableIsReadBackAtTheNextStart() throws Exception {
        Scores.addScore(7, "ANN");
        Scores.addScore(3, "BOB");
        Scores.unlockAll();
        Scores.saveScores();

        // After resetScores, only the saved record can bring back 7, 3, BOB and the unlock count
        // of 100 that unlockAll set.
        Scores.resetScores();
        Scores.loadScores();
        assertEquals(7, Scores.scoreValues[0]);
        assertEquals(3, Scores.scoreValues[1]);
        assertEquals("BOB", Scores.scoreNames[1]);
        assertEquals("---", Scores.scoreNames[2]);
        assertEquals(100, unlocks());
    }

    @Test
    public void aStoreWithoutARecordKeepsTheDefaults() throws Exception {
        // A store with no record is read as empty bytes, so the table and unlocks keep their
        // defaults and the unsaved 7 is dropped.
        RecordStore.openRecordStore("UserCareer", true).closeRecordStore();
        Scores.addScore(7, "ANN");
        Scores.loadScores();
        assertEquals(0, Scores.scoreValues[0]);
        assertEquals("---", Scores.scoreNames[0]);
        assertEquals(0, unlocks());
    }
}
