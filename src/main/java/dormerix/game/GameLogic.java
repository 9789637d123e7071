package dormerix.game;

// ─────────────────────────────────────────────────────────
// GameLogic: runs the moment-by-moment rules of the match — point totals,
// object updates, combos, and the end-of-round countdown.
public final class GameLogic {
    // Flag telling us whether gameplay is currently active.
    public static boolean active = false;

    // Elapsed-time counter that only runs while it is non-negative.
    private static int timer = -1;

    // How big the game area is compared to the screen (used for letterboxing).
    public static float scale = 1.0f;
    // If true, gameplay updates pause until unfrozen again.
    public static boolean frozen = false;

    // Indicates that the end-of-round countdown has been triggered.
    private static boolean countdownStarted = false;
    // Milliseconds left before the delayed action fires.
    private static int countdown = 0;
    // What to do when the countdown finishes (negative = choose the screen by score, otherwise show the record screen).
    private static int outcome = 0;

    // Delta time for the current frame and total elapsed gameplay time.
    public static int stepDelta = 0;
    private static int elapsed = 0;

    // ─────────────────────────────────────────────────────────
    // Compute scaling and offsets so the playfield fits any device.
    public static void layout() {
        // The playfield is laid out for a 480x800 reference size; each factor says how far the
        // screen differs from it.
        float widthScale = dormerix.core.Globals.screenWidth / 480.0f;
        float heightScale = dormerix.core.Globals.screenHeight / 800.0f;
        scale = widthScale < heightScale ? widthScale : heightScale;
        // This overrides the fitted scale, so the playfield is always drawn at 0.4 size (192x320
        // screen pixels).
        scale = 0.4F;
        // Center the playfield horizontally; anchor it to the bottom.
        Renderer.offsetX = (dormerix.core.Globals.screenWidth - scale * 480.0f) / 2.0f;
        // If the screen is less than 320 px tall, offsetY becomes negative and the top of the
        // playfield is off screen.
        Renderer.offsetY = dormerix.core.Globals.screenHeight - scale * 800.0f;

        // The spawner is reset here so it works with the new layout.
        ItemSpawner.reset();
    }

    // ─────────────────────────────────────────────────────────
    // Reset everything before starting a new round.
    public static void reset() {
        // Wipe the session counters and the round state.
        dormerix.engine.Session.playTime = 0;
        dormerix.engine.Session.score = 0;
        dormerix.engine.Session.scoreText = "0";
        // Each round starts with five lives.
        dormerix.engine.Session.lives = 5;
        dormerix.engine.Session.misses = 0;
        Scores.lastScore = 0;
        frozen = false;
        elapsed = 0;
        countdownStarted = false;
        countdown = 0;
        outcome = 0;
        stepDelta = 0;
        active = true;
        timer = -1;

        // Clear the slice history used by combo detection.
        for (int i = 0; i < 5; i++) {
            // The combo history has five slots, and all of them are cleared so earlier slices
            // cannot count toward a new combo.
            ItemSpawner.recentSlashTimes[i] = 0;
        }
    }

    // ─────────────────────────────────────────────────────────
    // Main simulation update called from the match scene.
    public static void update(int dt) {
        // If the round is frozen we skip physics entirely.
        if (frozen) return;

        // stepDelta keeps the whole frame delta, even when the frame is split into smaller steps
        // below.
        stepDelta = dt;
        elapsed += stepDelta;

        // Split large delta steps into chunks of at most 30 ms.
        if (dt <= 30) {
            advance(stepDelta);
        } else {
            // For example, dt 75 runs two 30 ms steps and then a 15 ms remainder; dt 60 runs two
            // steps and skips the zero remainder.
            for (int j = 30; j <= dt; j += 30) {
                advance(30);
            }

            int remainder = dt % 30;
            if (remainder > 0) {
                advance(remainder);
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // Advance the world by the given number of milliseconds.
    private static void advance(int ms) {
        // This is checked again for every sub-step, so a freeze during a long frame stops the
        // remaining chunks.
        if (frozen) return;

        // Accumulate elapsed time and forward it to any active timers.
        dormerix.engine.Session.playTime += ms;
        // A timer of -1 means it is off, and it is never advanced in that state.
        if (timer >= 0) {
            timer += ms;
        }

        // Update the spawner so it can refill the playfield.
        ItemSpawner.update(ms);

        // Step all live particles and remove any that are done.
        int n = ParticlePool.active.size();
        // The list is walked backwards so removeElementAt does not shift an unvisited element into
        // the current index.
        for (int i = n - 1; i >= 0; i--) {
            Particle particle = (Particle) ParticlePool.active.elementAt(i);
            if (particle.expired) {
                // Recycle particle objects while keeping the pool bounded.
                if (ParticlePool.pool.size() < 10) ParticlePool.pool.addElement(particle);
                // The pool keeps at most 10 particles; extra ones are dropped and left to the
                // garbage collector.
                ParticlePool.active.removeElementAt(i);
            } else {
                particle.step(ms);
            }
        }

        // Step all splatters similarly.
        int splatterCount = SplatterPool.active.size();
        // Splatters are walked backwards for the same reason, and their pool is also capped at 10.
        for (int i = splatterCount - 1; i >= 0; i--) {
            Splatter splatter = (Splatter) SplatterPool.active.elementAt(i);
            if (splatter.finished) {
                if (SplatterPool.pool.size() < 10) SplatterPool.pool.addElement(splatter);
                SplatterPool.active.removeElementAt(i);
            } else {
                splatter.update(ms);
            }
        }

        // Age out old trail points so the slicing tail fades naturally.
        int trailCount = TrailSystem.active.size();
        for (int i = trailCount - 1; i >= 0; i--) {
            TrailPoint trailPoint = (TrailPoint) TrailSystem.active.elementAt(i);
            if (trailPoint.expired) {
                // The trail pool is capped at 50, the same number TrailSystem.init creates.
                if (TrailSystem.pool.size() < 50) TrailSystem.pool.addElement(trailPoint);
                TrailSystem.active.removeElementAt(i);
            } else {
                trailPoint.step(ms);
            }
        }

        // If enough slices happened quickly, award a bonus score.
        int combo = ItemSpawner.takeCombo();
        // The bonus is n*n - n: a combo of 3 adds 6 points and a combo of 4 adds 12.
        if (combo >= 3) {
            System.out.println(" COMBO " + combo);
            dormerix.engine.Session.addPoints(combo * combo - combo);
            // This assumes the current scene is a GameScreen; any other scene throws
            // ClassCastException.
            dormerix.game.GameScreen screen = (dormerix.game.GameScreen) dormerix.engine.Scene.current();
            screen.showCombo(combo);
        }

        // Handle delayed transitions such as showing the end-game screen.
        if (active && countdownStarted) {
            // Once the countdown is clamped to 0, this branch is skipped, so the screen change
            // happens only once per round.
            if (countdown > 0) {
                // Still waiting for the timed event to finish.
                if ((countdown -= ms) <= 0) {
                    countdown = 0;
                    // Both the scene and the overlay are cleared before the result screen is
                    // pushed.
                    dormerix.engine.Scene.setScene(null);
                    dormerix.engine.Scene.setOverlay(null);
                    // Decide which scene to present once the countdown completes.
                    if (outcome < 0) {
                        // Check whether the player just beat the best score.
                        if (dormerix.engine.Session.score > Scores.scoreValues[0]) {
                            // New best score: store it and show the record screen.
                            Scores.addScore(dormerix.engine.Session.score, dormerix.core.Globals.texts.get("0"));
                            // A score above the current best is added to the table before the
                            // record screen opens.
                            dormerix.engine.Scene.setScene(new dormerix.screens.RecordScreen());
                        } else {
                            // Regular defeat: record attempt and show game-over screen.
                            Scores.addScore(dormerix.engine.Session.score, dormerix.core.Globals.texts.get("0"));
                            // The score is still added to the table, where it may land in a lower
                            // slot or be dropped.
                            dormerix.engine.Scene.setScene(new dormerix.screens.GameOverScreen());
                        }
                    } else {
                        // Non-negative outcome: show the record screen.
                        dormerix.engine.Scene.setScene(new dormerix.screens.RecordScreen());
                    }
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // Begin the delayed end-of-round sequence; the flag is not used.
    public static void startCountdown(boolean finished) {
        // Only the first call counts until reset() clears the flag.
        if (!countdownStarted) {
            // Prevent repeated triggers.
            countdownStarted = true;
            // Wait two seconds before showing the summary screen.
            countdown = 2000;
            // Negative outcome: the score decides the screen.
            outcome = -1;
        }
    }

    // ─────────────────────────────────────────────────────────
    // Draw every visible piece of the match (items, particles, splatters, trails).
    public static void drawEntities() {
        // Only draw gameplay while the round is active.
        if (active) {
            // Render all items in the world.
            ItemSpawner.draw();

            // Draw particles.
            int n = ParticlePool.active.size();
            // Particles are drawn first, so splatters and trail points are painted on top of them.
            for (int i = 0; i < n; i++) {
                ((Particle)ParticlePool.active.elementAt(i)).render();
            }

            // Render the splatters.
            int splatterCount = SplatterPool.active.size();
            for (int j = 0; j < splatterCount; j++) {
                ((Splatter)SplatterPool.active.elementAt(j)).draw();
            }

            // Render each trail point so the tail of the slash is visible.
            int trailCount = TrailSystem.active.size();
            for (int k = 0; k < trailCount; k++) {
                ((TrailPoint)TrailSystem.active.elementAt(k)).render();
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // Called when the player drags across the screen to slice items.
    public static void checkSlice(int startX, int startY, int endX, int endY) {
        // Each slash is logged to the console before it is handed to the spawner.
        System.out.println("Check: X=" + startX + " Y=" + startY + "    X=" + endX + " Y=" + endY);
        ItemSpawner.slice(startX, startY, endX, endY);
    }


}
