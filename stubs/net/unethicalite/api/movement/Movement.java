// Stand-in for the host client's bot API: walking, recorded on the client.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement {
    public static void setDestination(WorldPoint destination) {
        Static.getClient().setDestination(destination);
    }
}
