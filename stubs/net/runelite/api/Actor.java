// Stand-in for the host game client: a creature of the world, kept in memory.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class Actor {
    private final String name;
    private final int size;
    private WorldPoint worldLocation;
    private boolean dead;
    private boolean moving;
    private Actor interacting;

    public Actor(String name, WorldPoint worldLocation, int size) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public void setWorldLocation(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    /** The square of tiles the actor stands on, its location being the south-west corner. */
    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation.getX(), worldLocation.getY(), size, size, worldLocation.getPlane());
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public Actor getInteracting() {
        return interacting;
    }

    public void setInteracting(Actor interacting) {
        this.interacting = interacting;
    }

    @Override
    public String toString() {
        return name + " at " + worldLocation;
    }
}
