package app.solleren.task;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.Launcher;
import net.unethicalite.client.Static;

// A fresh stand-in world with the plugin started on it through the launcher
public class CaveWorld {
    public final Client client = new Client();
    public final Launcher launcher;

    public CaveWorld() throws Exception {
        Static.setClient(client);
        SquireSolleRenPlugin.status = null;
        SquireSolleRenPlugin.capeObtained = false;
        SquireSolleRenPlugin.attempts = 0;
        SquireSolleRenPlugin.completions = 0;
        CaveContext.currentWave = 0;
        CaveState.cachedState = null;
        EnterCaveTask.startTime = System.currentTimeMillis();
        launcher = Launcher.start(SquireSolleRenPlugin.class);
    }

    // Puts the player on a tile of the cave's instance
    public CaveWorld inCave(int x, int y) {
        client.setInInstancedRegion(true);
        client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, 0));
        return this;
    }

    public NPC npc(int id, String name, int x, int y, int size) {
        NPC npc = new NPC(id, name, new WorldPoint(x, y, 0), size);
        client.getNpcs().add(npc);
        return npc;
    }

    public void config(String key, Object value) {
        launcher.getConfigManager().setConfiguration("squiresolleren", key, value);
    }

    // The game's wave message, then a tick
    public void wave(int wave) {
        launcher.send("Wave: " + wave);
    }

    public List<Object> targets() {
        return client.getInteractions().stream().map(Client.Interaction::target).collect(Collectors.toList());
    }
}
