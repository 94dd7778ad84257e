// Stand-in for the host game client: a rectangle of tiles, x and y its south-west corner.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.WorldView;

public record WorldArea(int x, int y, int width, int height, int plane) {
    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane
                && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    public List<WorldPoint> toWorldPointList() {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                points.add(new WorldPoint(x + dx, y + dy, plane));
            }
        }
        return points;
    }

    /** True when the two areas touch along a side without overlapping. */
    public boolean canMelee(WorldView worldView, WorldArea other) {
        boolean xOverlap = x < other.x + other.width && other.x < x + width;
        boolean yOverlap = y < other.y + other.height && other.y < y + height;
        boolean sideBySide = (x + width == other.x || other.x + other.width == x) && yOverlap;
        boolean aboveBelow = (y + height == other.y || other.y + other.height == y) && xOverlap;
        return plane == other.plane && (sideBySide || aboveBelow);
    }
}
