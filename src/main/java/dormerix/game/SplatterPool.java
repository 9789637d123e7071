/*
 * Keeps spare Splatter objects. init prepares 20 spares and an empty active list, and obtain hands
 * out the first spare, or a new one when none remain. Callers add obtained splatters to active
 * themselves.
 */
package dormerix.game;

import java.util.Vector;

public final class SplatterPool {

    static Vector pool;
    static Vector active;

    public static void init() {
        pool = new Vector();

        for (int i = 0; i < 20; i++) {
            Splatter splatter = new Splatter();
            pool.addElement(splatter);
        }

        active = new Vector();
    }

    static Splatter obtain() {
        Splatter splatter = null;

        if (pool.size() > 0) {
            splatter = (Splatter) pool.elementAt(0);
            pool.removeElementAt(0);
        } else {
            splatter = new Splatter();
        }

        return splatter;
    }
}
