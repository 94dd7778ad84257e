// Stand-in for the host game client: a non-player creature of the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor {
    private final int id;

    public NPC(int id, String name, WorldPoint worldLocation, int size) {
        super(name, worldLocation, size);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Records the interaction, and the local player turns to this NPC. */
    public void interact(String action) {
        Client client = Static.getClient();
        client.recordInteraction(this, action);
        client.getLocalPlayer().setInteracting(this);
    }

    @Override
    public String toString() {
        return getName() + " (" + id + ") at " + getWorldLocation();
    }
}
