// Stand-in for the host game client: a player of the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation, 1);
    }
}
