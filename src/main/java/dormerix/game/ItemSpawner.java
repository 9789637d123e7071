/*
 * Schedules and tracks items in flight. planWave fills slotTypes for one wave; update launches the
 * slots one at a time after a countdown, advances every live item, and settles caught or fallen
 * items into points, lost lives, pieces and splatters. slice marks the items a swipe crosses and
 * stamps food hits into recentSlashTimes, which takeCombo reads later. reset must run first
 * because it creates the item lists and plans the first wave.
 */
package dormerix.game;

import dormerix.core.RandomUtil;
import dormerix.engine.Session;
import java.util.Vector;

public final class ItemSpawner {

    /**
     * Per scripted wave: the number of slots. Must stay the same length as waveBombCounts and each
     * entry must be 1..5, the size of slotTypes.
     */
    private static int[] waveSlotCounts = {1, 2,
        3, 3,
        1,
        2, 3, 3,
        3,
        2, 3,
        4, 4,
        3,
        4,
        2, 1,
        3, 2, 4, 3, 1, 5};
    private static int[] waveBombCounts = {0, 0,
        0, 0,
        1,
        0, 0, 1,
        0,
        2, 2,
        0, 1,
        0,
        2,
        0, 0,
        3, 0, 3, 1, 0, 0};
    /**
     * Number of waves planned so far, 1 just after reset. It selects the scripted wave, shortens
     * the pause between waves, and is read by FallingItem.launch to set speeds.
     */
    public static int waveIndex = 0;
    /**
     * Slots are used from the highest index down, because update decrements pendingSlots before
     * reading.
     */
    private static int[] slotTypes = new int[5];
    /**
     * Set only by planWave when a wave mixes bombs and food; update compares it with 4 to choose
     * the gap between slots.
     */
    private static int slotCount;
    private static Vector freeItems;
    private static Vector activeItems;
    private static int spawnDelayMs = 2000;
    private static int pendingSlots = 0;
    /**
     * Cycles through 0..7, advancing once per caught item.
     */
    private static int comboCounter = 0;
    /**
     * Cycles through 0..4, advancing once per launch.
     */
    private static int nextSlot = 0;
    /**
     * Times of the last five food hits, newest at index 0.
     */
    static int[] recentSlashTimes = new int[5];
    /**
     * Set by a food hit and cleared when takeCombo reports, so each burst is reported once.
     */
    private static boolean slashPending = false;

    public static void reset() {
        int i;

        freeItems = new Vector();

        for (i = 0; i < 20; i++) {
            FallingItem item = new FallingItem();
            freeItems.addElement(item);
        }

        activeItems = new Vector();
        spawnDelayMs = 2000;
        waveIndex = 0;
        planWave(waveSlotCounts[waveIndex], waveBombCounts[waveIndex]);
        pendingSlots = waveSlotCounts[waveIndex];
        waveIndex++;
    }

    public static void update(int timeStep) {
        int i;

        // Walks backward so that removeElementAt(i) never shifts an unvisited item into slot i.
        for (i = activeItems.size() - 1; i >= 0; i--) {
            FallingItem item = (FallingItem) activeItems.elementAt(i);

            if (item.caught == true) {
                comboCounter = (comboCounter + 1) % 8;

                // A caught bomb leaves one piece and a splatter and costs a life, never going
                // below zero. The countdown starts once lives reach zero.
                if (item.type == 5) {
                    if (freeItems.size() < 10) {
                        freeItems.addElement(item);
                    }

                    activeItems.removeElementAt(i);

                    Particle piece1 = ParticlePool.obtain();
                    piece1.reset(item.type, 1, item.x, item.y, item.angle, item.horizontalSpeed, 0.0f);
                    ParticlePool.active.addElement(piece1);
                    Splatter splatter = SplatterPool.obtain();
                    splatter.start(item.x, item.y, item.type);
                    SplatterPool.active.addElement(splatter);

                    if (Session.lives > 0) {
                        Session.lives--;
                    }
                    if (Session.lives <= 0) {
                        GameLogic.startCountdown(true);
                    }
                } else {
                    // A nonzero drift below 0.05 is raised to 0.05 so the two halves spread apart;
                    // a drift of exactly zero stays zero.
                    if (Math.abs(item.horizontalSpeed) < 0.05f) {
                        if (item.horizontalSpeed > 0.0f) {
                            item.horizontalSpeed = 0.05f;
                        }
                        if (item.horizontalSpeed < 0.0f) {
                            item.horizontalSpeed = -0.05f;
                        }
                    }

                    Particle piece1 = ParticlePool.obtain();
                    // The halves get opposite drifts of three times the item's own, piece 1 one
                    // way and piece 2 the other.
                    piece1.reset(item.type, 1, item.x, item.y, item.angle, item.horizontalSpeed * 3.0f, 0.0f);
                    ParticlePool.active.addElement(piece1);
                    Particle piece2 = ParticlePool.obtain();
                    piece2.reset(item.type, 2, item.x, item.y, item.angle, -item.horizontalSpeed * 3.0f, 0.0f);
                    ParticlePool.active.addElement(piece2);
                    Splatter splatter = SplatterPool.obtain();
                    splatter.start(item.x, item.y, item.type);
                    SplatterPool.active.addElement(splatter);

                    // A returned item joins the pool only while the pool holds fewer than 10;
                    // otherwise it is dropped.
                    if (freeItems.size() < 10) {
                        freeItems.addElement(item);
                    }

                    activeItems.removeElementAt(i);
                    Session.addPoints(1);
                }
            } else if (item.fellOff == true) {
                if (freeItems.size() < 10) {
                    freeItems.addElement(item);
                }

                activeItems.removeElementAt(i);

                // Only falling food costs a life, and the countdown starts when the last life
                // goes. Bombs that fall cost nothing.
                if (item.type != 5) {
                    if (Session.lives == 1) {
                        Session.lives--;
                        GameLogic.startCountdown(true);
                    } else if (Session.lives > 1) {
                        Session.lives--;
                    }
                }
            } else {
                item.update(timeStep);
            }
        }

        // Launches stop once lives run out, though live items above still move and settle.
        if (Session.lives > 0) {
            spawnDelayMs -= timeStep;

            if (spawnDelayMs <= 0) {
                int slotType;

                pendingSlots--;
                // The type is read before any new plan below overwrites slotTypes, so a wave's
                // last slot still launches its own type.
                slotType = slotTypes[pendingSlots];

                if (pendingSlots <= 0) {
                    // The pause before the next wave shrinks by 10 ms per wave, down to 1700 at
                    // wave 130, and then gets RandomUtil.nextInt of the same size added. For
                    // example, wave 10 gives 2900 plus nextInt(2900).
                    int baseDelay = 3000 - (waveIndex * 10);

                    if (baseDelay < 1700) {
                        baseDelay = 1700;
                    }

                    spawnDelayMs = baseDelay + RandomUtil.nextInt(baseDelay);

                    if (waveIndex < waveSlotCounts.length) {
                        planWave(waveSlotCounts[waveIndex], waveBombCounts[waveIndex]);
                        pendingSlots = waveSlotCounts[waveIndex];
                        waveIndex++;
                    } else {
                        // After the scripted list, waves have 2..5 slots and 0..3 bombs; just over
                        // half the time (roll 51..99) there are no bombs.
                        int count = 2 + RandomUtil.nextInt(4);
                        int bombs = RandomUtil.nextInt(count);
                        int roll;

                        if (bombs > 3) {
                            bombs = 3;
                        }

                        roll = RandomUtil.nextInt(100);

                        if (roll > 50) {
                            bombs = 0;
                        }

                        planWave(count, bombs);
                        pendingSlots = count;
                        waveIndex++;
                    }
                } else {
                    // Slots within a wave follow quickly: 200 plus nextInt(200) when slotCount is
                    // 4 or 5, otherwise 300 plus nextInt(300).
                    if (slotCount >= 4) {
                        spawnDelayMs = 200 + RandomUtil.nextInt(200);
                    } else {
                        spawnDelayMs = 300 + RandomUtil.nextInt(300);
                    }
                }

                FallingItem item = null;

                // Takes the oldest pooled item, or makes a new one when the pool is empty; launch
                // then resets all its flight state.
                if (freeItems.size() > 0) {
                    item = (FallingItem) freeItems.elementAt(0);
                    freeItems.removeElementAt(0);
                } else {
                    item = new FallingItem();
                }

                item.launch(slotType);
                activeItems.addElement(item);
                nextSlot = (nextSlot + 1) % 5;
            }
        }
    }

    // Fills the wave's slots with item types; type 5 marks a bomb slot.
    private static void planWave(int nSlots, int bombs) {
        // nSlots must be 1..5 and bombs at most nSlots. There are three cases: all bombs, no bombs
        // with random food types 0..4, or a mix.
        if (bombs == nSlots) {
            for (int i = 0; i < nSlots; i++) {
                slotTypes[i] = 5;
            }
        } else if (bombs == 0) {
            for (int i = 0; i < nSlots; i++) {
                slotTypes[i] = RandomUtil.nextInt(5);
            }
        } else {
            // Clearing to -1 stops leftover 5s from an earlier wave being counted as bombs by the
            // placement loop.
            slotTypes[0] = slotTypes[1] = slotTypes[2] = slotTypes[3] = slotTypes[4] = -1;
            slotCount = nSlots;

            int i = RandomUtil.nextInt(nSlots);
            slotTypes[i] = 5;
            int placed = 1;

            // Steps by 2 (plus 1 on collision) around the slots to spread bombs; terminates
            // because bombs < nSlots leaves free slots.
            while (placed < bombs) {
                // For example, with 4 slots, 3 bombs and a start of 1, bombs go to 1 and 3. Then 5
                // mod 4 = 1 collides and i becomes 2, and the next 4 mod 4 = 0 takes the third
                // bomb.
                i += 2;
                i %= nSlots;

                if (slotTypes[i] != 5) {
                    slotTypes[i] = 5;
                    placed++;
                } else {
                    i++;
                }
            }

            // Each slot not holding a bomb gets a random food type.
            for (i = 0; i < nSlots; i++) {
                if (slotTypes[i] == 5) {
                    continue;
                }
                slotTypes[i] = RandomUtil.nextInt(5);
            }
        }
    }

    public static void draw() {
        int n = activeItems.size();

        for (int i = 0; i < n; i++) {
            FallingItem item = (FallingItem) activeItems.elementAt(i);
            item.draw();
        }
    }

    /**
     * Marks each unresolved item the swipe crosses as caught, and update settles it on its next
     * pass. Each food hit shifts recentSlashTimes down and stamps the current play time, so one
     * swipe through two foods records two equal times. Bomb hits leave the times alone.
     */
    public static void slice(int sliceX1, int sliceY1, int sliceX2, int sliceY2) {
        int n = activeItems.size();

        for (int i = 0; i < n; i++) {
            FallingItem item = (FallingItem) activeItems.elementAt(i);

            if (item.caught == false && item.fellOff == false) {
                if (item.intersectsSlice(sliceX1, sliceY1, sliceX2, sliceY2)) {
                    if (item.type != 5) {
                        for (int j = 3; j >= 0; --j) {
                            recentSlashTimes[j + 1] = recentSlashTimes[j];
                        }

                        recentSlashTimes[0] = Session.playTime;
                        slashPending = true;
                    }

                    item.caught = true;
                }
            }
        }
    }

    // Once 150 ms have passed since the latest slash, reports how many recent slashes fell within 150 ms of it.
    static int takeCombo() {
        int comboLength;
        int tDiff;

        if (slashPending == false) {
            return 0;
        }

        // A newest time of zero means no food hit has been recorded yet.
        if (recentSlashTimes[0] == 0) {
            return 0;
        }

        if (Session.playTime - recentSlashTimes[0] < 150) {
            return 0;
        }

        comboLength = 0;

        // Index 1 is skipped, and the result is one more than the oldest index among 2..4 that
        // lies within 150 ms, so it is 0 or 3..5. For example, times 1000, 990, 980, 700, 600 give
        // 3.
        for (int i = 2; i < 5; i++) {
            tDiff = recentSlashTimes[0] - recentSlashTimes[i];

            if (tDiff < 150) {
                comboLength = i + 1;
            }
        }

        // After this a later call reports nothing until a new food hit.
        slashPending = false;

        return comboLength;
    }
}
