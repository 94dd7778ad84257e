// Stand-in for the host client's bot API: the NPCs of the world.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static List<NPC> getAll(Predicate<NPC> filter) {
        return Static.getClient().getNpcs().stream().filter(filter).collect(Collectors.toList());
    }

    /** The matching NPC nearest to the local player, or null. */
    public static NPC getNearest(Predicate<NPC> filter) {
        return getAll(filter).stream()
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }
}
