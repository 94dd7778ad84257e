// Stand-in for the host client's bot API: which tiles can be walked on.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Reachable {
    public static boolean isWalkable(WorldPoint point) {
        return !Static.getClient().getBlockedTiles().contains(point);
    }
}
