// Stand-in for the host client's bot API: the objects of the world.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    /** The matching object nearest to the local player, or null. */
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Static.getClient().getTileObjects().stream().filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
