package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.solleren.task.CaveContext;
import app.solleren.task.CaveWorld;

import gg.normetro.minigames.overlay.SolleRenInfoBox;

import java.util.List;

import org.junit.jupiter.api.Test;

class SquireSolleRenPluginTest {
    @Test
    void startsTasksAndOverlayAndCountsMessages() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        assertInstanceOf(SolleRenInfoBox.class, world.launcher.getOverlayManager().getOverlays().get(0));
        assertTrue(SquireSolleRenPlugin.pendingCaveEntry);

        world.wave(1);
        assertTrue(SquireSolleRenPlugin.earlyWaveActive);
        world.wave(2);
        assertEquals(2, CaveContext.getWave());
        assertEquals(1, SquireSolleRenPlugin.attempts);

        assertFalse(SquireSolleRenPlugin.capeObtained);
        world.launcher.send("Your TzTok-Jad kill count is: 1.");
        assertEquals(1, SquireSolleRenPlugin.completions);
        assertTrue(SquireSolleRenPlugin.capeObtained);
        assertEquals(List.of(), world.targets());
    }
}
