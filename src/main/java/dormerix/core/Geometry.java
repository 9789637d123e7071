package dormerix.core;

// ─────────────────────────────────────────────────────────
// Geometry: segment crossing for the slice test.
public final class Geometry {

    // Where segment (c1,c2)-(d1,d2) crosses segment (x1,y1)-(x2,y2), as the parameter along the
    // first; -1 when they are parallel or the crossing lies outside the second segment.
    public static double intersectParam(float c1, float c2, float d1, float d2,
                                        float x1, float y1, float x2, float y2) {
        double rx = d1 - c1, ry = d2 - c2;
        double sx = x2 - x1, sy = y2 - y1;
        double cross = rx * sy - ry * sx;
        // Parallel or collinear segments give a zero cross product and no single crossing point,
        // so they count as a miss.
        if (cross == 0.0) return -1.0;
        double qx = x1 - c1, qy = y1 - c2;
        double u = (qx * ry - qy * rx) / cross;
        // u is the parameter along the second segment; outside 0..1 the lines meet beyond its
        // ends.
        if (u < 0.0 || u > 1.0) return -1.0;
        // Not clamped; callers must check that it lies in 0..1 to stay on the first segment.
        return (qx * sy - qy * sx) / cross;
    }
}
