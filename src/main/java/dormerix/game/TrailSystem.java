package dormerix.game;

import java.util.Vector;

// ─────────────────────────────────────────────────────────
// TrailSystem: scatters slash trail dots along a drag path and
// recycles them from a pool to create a ribbon effect.
public final class TrailSystem {
    // Reusable trail points available for future slices.
    static Vector pool;
    // Active trail points currently rendered on screen.
    static Vector active;

    // ─────────────────────────────────────────────────────────
    // Prepare the pool with 50 trail points.
    public static void init() {
        pool = new Vector();
        for (int i = 0; i < 50; i++) {
            TrailPoint p = new TrailPoint();
            pool.addElement(p);
        }
        active = new Vector();
    }

    // ─────────────────────────────────────────────────────────
    // Add one or more trail dots between the previous and current touch positions.
    public static void addSegment(float lastX, float lastY, float currentX, float currentY) {
        // Adds stamps between two touch points, 12 px apart,
        // so the ribbon stays evenly spaced.

        // Place an initial stamp exactly at the last known position.
        TrailPoint tp = obtain();
        // A dot is always placed at the previous touch point, even for a tap.
        tp.reset(lastX, lastY);
        active.addElement(tp);

        // If the user simply tapped, we can stop here.
        if (currentX != lastX || lastY != currentY) {
            // Calculate the Euclidean distance between the two points.
            float dx = currentX - lastX;
            float dy = currentY - lastY;
            float distance;
            // A move shorter than 12 px adds no extra dots beyond the first one.
            if ((distance = (float) Math.sqrt(dx * dx + dy * dy)) >= 12.0F) {
                // Normalize the vector so we can step along it in fixed units.
                float stepX = dx / distance;
                float stepY = dy / distance;

                // Place additional stamps 12 pixels apart so the trail looks continuous.
                int stamps = (int) (distance / 12.0F);
                // For example, a distance of 30 gives 2 extra dots, at 12 and 24 px along the
                // path; the current touch point itself is not stamped.
                for (int i = 1; i <= stamps; i++) {
                    TrailPoint tp2 = obtain();
                    tp2.reset(lastX + stepX * (12.0F * i), lastY + stepY * (12.0F * i));
                    active.addElement(tp2);
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // Grab a pooled trail point (allocating if the pool is empty).
    private static TrailPoint obtain() {
        // When the pool is empty a new point is created, so a fast drag can add more points than
        // the 50 pooled ones.
        if (pool.size() > 0) {
            TrailPoint tp = (TrailPoint) pool.elementAt(0);
            pool.removeElementAt(0);
            return tp;
        } else {
            return new TrailPoint();
        }
    }
}
