package app.solleren.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.game.Combat;

import org.junit.jupiter.api.Test;

class JadFightTaskTest {
    @Test
    void attacksTheBossAlone() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5070);
        NPC jad = world.npc(3127, "TzTok-Jad", 2400, 5080, 5);
        world.wave(63);

        assertEquals(List.of(jad), world.targets());
        assertEquals(Combat.AttackStyle.SECOND, Combat.getAttackStyle());
        assertEquals(4, CaveContext.getPhase());
    }

    @Test
    void stepsOutOfTheBossReach() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2402, 5085);
        NPC jad = world.npc(3127, "TzTok-Jad", 2400, 5080, 5);
        world.client.getLocalPlayer().setInteracting(jad);
        world.client.getBlockedTiles().add(new WorldPoint(2401, 5086, 0));
        world.wave(63);

        // The nearest walkable tile out of reach, the blocked one passed over
        assertEquals(new WorldPoint(2402, 5086, 0), world.client.getDestination());
        assertEquals(List.of(), world.targets());
    }

    @Test
    void attacksHealersWithDefenceStyleUnlessAvoided() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5070);
        world.npc(3127, "TzTok-Jad", 2400, 5080, 5);
        NPC healer = world.npc(3128, "Yt-HurKot", 2406, 5080, 1);
        world.wave(63);
        assertEquals(List.of(healer), world.targets());
        assertEquals(Combat.AttackStyle.FOURTH, Combat.getAttackStyle());

        Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        world.config("avoidDefXp", true);
        world.wave(63);
        assertEquals(List.of(healer, healer), world.targets());
        assertEquals(Combat.AttackStyle.SECOND, Combat.getAttackStyle());
    }
}
