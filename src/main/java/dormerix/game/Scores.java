package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// ─────────────────────────────────────────────────────────
// Scores: reads, updates, and saves the top player results.
public final class Scores {
    // Reads and writes the "UserCareer" record and keeps the in-memory arrays tidy.

    // Unlock progress value saved between sessions.
    private static int unlocks = 0;
    // High score table: ten integer values for leaderboard entries.
    public static int[] scoreValues = new int[10];
    // Matching UTF string names shown beside each score.
    public static String[] scoreNames = new String[10];
    // Saved score value that is reset at the start of each round.
    public static int lastScore = 0;

    // Additional saved values, defaulting to 1.
    private static int extraOne = 1;
    private static int extraTwo = 1;
    private static int extraThree = 1;
    // Tracks whether the save file has been parsed at least once this session.
    private static boolean loaded = false;

    // ─────────────────────────────────────────────────────────
    // Reset everything to its initial "no progress" state.
    public static void resetScores() {
        unlocks = 0;
        // Clear all ten leaderboard slots to zero.
        scoreValues = new int[10];
        // Every slot is zeroed, so any real score above zero goes into the table.
        for (int i = 0; i < 10; i++) scoreValues[i] = 0;
        // Fill the leaderboard names with dashes so blank rows show placeholders.
        scoreNames = new String[10];
        // Every name is set to "---", so saveScores' null check on the first name passes after a
        // reset.
        for (int i = 0; i < 10; i++) scoreNames[i] = "---";
        lastScore = 0;
        extraOne = 1;
        extraTwo = 1;
        extraThree = 1;
    }

    // ─────────────────────────────────────────────────────────
    // Inserts the player's score into the sorted leaderboard arrays.
    public static void addScore(int score, String playerName) {
        // Adds a score/name tuple into the sorted leaderboard and bubbles
        // lower entries down so the list remains ordered.
        int insertIndex = -1;
        // An entry is inserted only above a strictly lower score, so a score equal to an existing
        // one goes below it.
        for (int i = 0; i < 10; i++) {
            if (scoreValues[i] < score) {
                insertIndex = i;
                break;
            }
        }
        // A score that beats no entry is discarded.
        if (insertIndex >= 0) {
            // Shifting starts at slot 8, so the old slot 9 entry falls off the end.
            for (int i = 8; i >= insertIndex; i--) {
                scoreValues[i + 1] = scoreValues[i];
                scoreNames[i + 1] = scoreNames[i];
            }
            scoreValues[insertIndex] = score;
            scoreNames[insertIndex] = playerName;
        }
    }

    // ─────────────────────────────────────────────────────────
    // Loads previously saved scores from the record store if available.
    public static void loadScores() {
        // Load: clear current data, then attempt to read the
        // persistent slot. If anything fails we stick with the defaults.
        resetScores();
        // This is set before reading, so saving works even when no stored record exists yet.
        loaded = true;

        dormerix.system.SaveSlot store;
        if ((store = dormerix.system.SaveSlot.openForRead("UserCareer")) == null) {
            return;
        }

        try {
            DataInputStream in;
            // An empty or missing stream keeps the defaults set by resetScores.
            if ((in = store.getInputStream()) != null && in.available() > 0) {
                // Read back the fields in the same order they were written.
                unlocks = in.readInt();
                scoreValues = new int[10];
                for (int i = 0; i < 10; i++) scoreValues[i] = in.readInt();
                scoreNames = new String[10];
                for (int j = 0; j < 10; j++) scoreNames[j] = in.readUTF();
                lastScore = in.readInt();
                extraOne = in.readInt();
                extraTwo = in.readInt();
                extraThree = in.readInt();
            }
            store.close();
        } catch (Exception e) {
            // A failure partway through could leave the arrays mixed, so everything is reset to
            // defaults.
            resetScores();
            try {
                store.close();
            } catch (IOException closing) {
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // Writes the current scores and unlocks to the record store.
    public static void saveScores() {
        // Save: only persist once we've actually loaded; otherwise the
        // in-memory defaults would overwrite the user's existing data.
        if (!loaded) return;
        // Nothing is written unless the first name exists, since writeUTF cannot write a null
        // name.
        if (scoreValues == null || scoreNames == null || scoreNames[0] == null) return;

        dormerix.system.SaveSlot store;
        if ((store = dormerix.system.SaveSlot.openForWrite("UserCareer")) == null) {
            return;
        }

        try {
            // Write each field sequentially so we can parse it back with the
            // same logic later.
            DataOutputStream out = store.getOutputStream();
            // Any change to this field order must also be made in loadScores.
            out.writeInt(unlocks);
            for (int i = 0; i < 10; i++) out.writeInt(scoreValues[i]);
            for (int j = 0; j < 10; j++) out.writeUTF(scoreNames[j]);
            out.writeInt(lastScore);
            out.writeInt(extraOne);
            out.writeInt(extraTwo);
            out.writeInt(extraThree);
            store.close();
        } catch (IOException e) {
        }
    }

    // ─────────────────────────────────────────────────────────
    // Sets the unlock progress to its full value.
    public static void unlockAll() {
        // 100 is the value saved as full unlock progress.
        unlocks = 100;
    }
}
