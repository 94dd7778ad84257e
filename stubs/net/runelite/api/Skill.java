// Stand-in for the host game client: the skills that the plugin reads.
package net.runelite.api;

public enum Skill {
    ATTACK,
    HITPOINTS,
    PRAYER,
    RANGED
}
