// Stand-in for the host game client: a plain world kept in memory, which the bot API reads and
// on which interactions and walking are recorded.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.coords.WorldPoint;

public class Client {
    /** One interaction made by the plugin: the entity and the action asked for. */
    public record Interaction(Object target, String action) {
    }

    private final WorldView topLevelWorldView = new WorldView();
    // A tile of the city outside the cave
    private final Player localPlayer = new Player("Player", new WorldPoint(2444, 5165, 0));
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
    private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    private final Set<WorldPoint> blockedTiles = new HashSet<>();
    private final List<Interaction> interactions = new ArrayList<>();
    private boolean inInstancedRegion;
    private int attackStyle;
    private WorldPoint destination;

    public Client() {
        for (Skill skill : Skill.values()) {
            realLevels.put(skill, 99);
            boostedLevels.put(skill, 99);
        }
    }

    public boolean isInInstancedRegion() {
        return inInstancedRegion;
    }

    public void setInInstancedRegion(boolean inInstancedRegion) {
        this.inInstancedRegion = inInstancedRegion;
    }

    public WorldView getTopLevelWorldView() {
        return topLevelWorldView;
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public List<NPC> getNpcs() {
        return npcs;
    }

    public List<TileObject> getTileObjects() {
        return tileObjects;
    }

    public List<Item> getInventory() {
        return inventory;
    }

    public int getRealSkillLevel(Skill skill) {
        return realLevels.get(skill);
    }

    public int getBoostedSkillLevel(Skill skill) {
        return boostedLevels.get(skill);
    }

    public void setBoostedSkillLevel(Skill skill, int level) {
        boostedLevels.put(skill, level);
    }

    public Set<WorldPoint> getBlockedTiles() {
        return blockedTiles;
    }

    public int getAttackStyle() {
        return attackStyle;
    }

    public void setAttackStyle(int attackStyle) {
        this.attackStyle = attackStyle;
    }

    public WorldPoint getDestination() {
        return destination;
    }

    public void setDestination(WorldPoint destination) {
        this.destination = destination;
    }

    public List<Interaction> getInteractions() {
        return interactions;
    }

    public void recordInteraction(Object target, String action) {
        interactions.add(new Interaction(target, action));
    }
}
