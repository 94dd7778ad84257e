package app.solleren.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.lang.reflect.Field;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

import org.junit.jupiter.api.Test;

class EnterCaveTaskTest {
    // The task's own hidden texts, read as the task reads them
    private static String[] texts() throws Exception {
        Field field = EnterCaveTask.class.getDeclaredField("strings");
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    // A world in the city with the cave entrance beside the player
    private static CaveWorld cityWithEntrance(TileObject[] entrance) throws Exception {
        CaveWorld world = new CaveWorld();
        entrance[0] = new TileObject(texts()[3], new WorldPoint(2439, 5168, 0), texts()[4]);
        world.client.getTileObjects().add(entrance[0]);
        return world;
    }

    @Test
    void entersTheCave() throws Exception {
        TileObject[] entrance = new TileObject[1];
        CaveWorld world = cityWithEntrance(entrance);
        CaveState.cachedState = CaveState.safeSpot;
        world.wave(1);

        assertEquals(List.of(new Client.Interaction(entrance[0], texts()[2])), world.client.getInteractions());
        assertEquals(texts()[1], SquireSolleRenPlugin.status);
        assertFalse(SquireSolleRenPlugin.pendingCaveEntry);
        assertNull(CaveState.cachedState);
    }

    @Test
    void staysOutWhenBankingOrDoneOrAfterTwoMinutes() throws Exception {
        TileObject[] entrance = new TileObject[1];
        CaveWorld banking = cityWithEntrance(entrance);
        banking.config("bankLoadout", new BankLoadoutSelection(new BankLoadout("Shark")));
        banking.wave(1);
        assertEquals(List.of(), banking.targets());

        CaveWorld done = cityWithEntrance(entrance);
        done.config("stopAfterCape", true);
        done.launcher.send("Your TzTok-Jad kill count is: 1.");
        assertEquals(List.of(), done.targets());

        CaveWorld late = cityWithEntrance(entrance);
        EnterCaveTask.startTime -= 3 * 60 * 1000;
        late.wave(1);
        assertEquals(List.of(), late.targets());
        assertEquals(texts()[0], SquireSolleRenPlugin.status);
    }
}
