package app.solleren.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.game.Combat;

import org.junit.jupiter.api.Test;

class WaveTasksTest {
    @Test
    void earlyWavesAttackTheBatFirstEvenWhenEatingFails() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        // A healthy player with an item: the eating task throws on the hidden texts, the rest still run
        world.client.getInventory().add(new Item("Shark", "Eat"));
        world.npc(3118, "Tz-Kek", 2401, 5090, 2);
        NPC bat = world.npc(3116, "Tz-Kih", 2405, 5095, 1);
        world.wave(4);

        assertEquals(List.of(bat), world.targets());
    }

    @Test
    void waves7To14AttackTheNearBatBeforeTheRanger() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        world.npc(3121, "Tok-Xil", 2402, 5092, 3);
        NPC bat = world.npc(3116, "Tz-Kih", 2405, 5095, 1);
        world.wave(7);

        assertEquals(List.of(bat), world.targets());
        assertEquals(Combat.AttackStyle.SECOND, Combat.getAttackStyle());
        assertTrue(SquireSolleRenPlugin.attackEnabled);
    }

    @Test
    void waves15To30AttackALoneRanger() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        NPC ranger = world.npc(3121, "Tok-Xil", 2405, 5095, 3);
        world.wave(15);

        assertEquals(List.of(ranger), world.targets());
        assertEquals(3, CaveContext.getPhase());
    }

    @Test
    void waves15To30TurnToABatInMeleeReach() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        NPC ranger = world.npc(3121, "Tok-Xil", 2405, 5095, 3);
        world.client.getLocalPlayer().setInteracting(ranger);
        NPC bat = world.npc(3116, "Tz-Kih", 2401, 5090, 1);
        world.wave(20);

        assertEquals(List.of(bat), world.targets());
    }

    @Test
    void waves15To30WalkToTheFartherSafeSpotThenAttackTheMelee() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2393, 5089);
        NPC melee = world.npc(3123, "Yt-MejKot", 2393, 5088, 1);
        world.wave(20);

        assertEquals(CaveState.safeSpot, world.client.getDestination());
        assertEquals(CaveState.safeSpot, CaveState.cachedState);
        assertEquals(List.of(), world.targets());

        world.client.getLocalPlayer().setWorldLocation(CaveState.safeSpot);
        world.wave(20);
        assertNull(CaveState.cachedState);
        assertEquals(List.of(melee), world.targets());
    }

    @Test
    void waves15To30AttackTheRangerWhileTheMeleeIsFarOff() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        world.npc(3123, "Yt-MejKot", 2420, 5090, 1);
        NPC ranger = world.npc(3121, "Tok-Xil", 2405, 5095, 1);
        world.wave(25);

        assertEquals(List.of(ranger), world.targets());
    }

    @Test
    void expectedCountFollowsTheTiers() throws Exception {
        CaveWorld world = new CaveWorld();
        int[][] waveAndCount = {{1, 1}, {5, 3}, {6, 2}, {7, 1}, {14, 2}, {29, 3}, {30, 2}, {62, 2}, {63, 1}};
        for (int[] pair : waveAndCount) {
            world.launcher.send("Wave: " + pair[0]);
            assertEquals(pair[1], CaveContext.getExpectedCount(), "wave " + pair[0]);
        }
    }
}
