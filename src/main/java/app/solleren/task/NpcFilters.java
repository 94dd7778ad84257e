package app.solleren.task;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.NPC;

public class NpcFilters {
    // The boss's ids
    public static final Predicate<NPC> JAD = npc -> Arrays.stream(ConstantTables.jadIds).anyMatch(id -> id == npc.getId());
}
