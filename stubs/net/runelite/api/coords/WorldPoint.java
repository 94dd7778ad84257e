// Stand-in for the host game client: a tile of the world.
package net.runelite.api.coords;

public record WorldPoint(int x, int y, int plane) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    /** The tile distance, max(|dx|, |dy|); Integer.MAX_VALUE across planes. */
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    /** The square of the given radius around this tile. */
    public WorldArea createWorldArea(int radius) {
        return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
    }
}
