package app.solleren.task;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

// The safe-spot logic of waves 15-30 and the boss
public class CaveState {
    public static final WorldPoint safeSpot = new WorldPoint(2401, 5072, 0);
    public static final WorldPoint altSafeSpot = new WorldPoint(2386, 5103, 0);

    // The safe spot that the player is moving to, null when none
    public static WorldPoint cachedState;

    // Walks to the safe spot farther from the npc
    public static void reposition(NPC npc) {
        WorldPoint from = npc.getWorldLocation();
        cachedState = from.distanceTo(safeSpot) >= from.distanceTo(altSafeSpot) ? safeSpot : altSafeSpot;
        Movement.setDestination(cachedState);
    }

    public static boolean isRepositioning() {
        return cachedState != null;
    }

    // Clears the safe spot once the player stands on it
    public static void refresh() {
        if (Players.getLocal().getWorldLocation().equals(cachedState)) {
            cachedState = null;
        }
    }

    public static void reset() {
        cachedState = null;
    }

    // True when the player stands on or next to one of the tiles
    public static boolean needsReposition(List<WorldPoint> tiles) {
        WorldPoint player = Players.getLocal().getWorldLocation();
        return tiles.stream().anyMatch(tile -> inMeleeReach(player, tile));
    }

    // True when the tile is on or next to a living NPC
    public static boolean isUnsafe(WorldPoint point) {
        return NPCs.getAll(npc -> !npc.isDead()).stream()
                .anyMatch(npc -> npc.getWorldArea().toWorldPointList().stream().anyMatch(tile -> inMeleeReach(point, tile)));
    }

    // The same tile, or one step north, south, east or west
    private static boolean inMeleeReach(WorldPoint a, WorldPoint b) {
        return a.getPlane() == b.getPlane() && Math.abs(a.getX() - b.getX()) + Math.abs(a.getY() - b.getY()) <= 1;
    }
}
