// Stand-in for the host game client: an object standing on a tile, with its actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject {
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(String name, WorldPoint worldLocation, String... actions) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public void interact(String action) {
        // Only recorded here, unlike the real client, which sends the action to the game.
        Static.getClient().recordInteraction(this, action);
    }

    @Override
    public String toString() {
        return "object at " + worldLocation;
    }
}
