package app.solleren.task;

import gg.normetro.minigames.SquireSolleRenPlugin;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

// What the tasks and the overlay share about the cave: the wave and its monsters
public class CaveContext {
    // The boss's wave, after the five tiers of monsters
    private static final int BOSS_WAVE = 63;
    private static final int TIERS = 5;

    // Set by the plugin from the game's wave message
    public static int currentWave;

    public static int getWave() {
        return currentWave;
    }

    // The cave monsters alive now
    public static int getTrackedCount() {
        return NPCs.getAll(npc -> !npc.isDead()).size();
    }

    // How many monsters the current wave spawns
    public static int getExpectedCount() {
        return currentWave >= BOSS_WAVE ? 1 : countMonsters(currentWave, TIERS);
    }

    // The waves count up through the tiers, each at 0, 1 or 2, where a tier at 2 stands alone:
    // the lower tiers cover the first 2^tiers - 1 waves (wave 0 being none)
    private static int countMonsters(int wave, int tiers) {
        if (tiers == 0 || wave <= 0) {
            return 0;
        }
        int lowerWaves = (1 << tiers) - 1;
        if (wave < lowerWaves) {
            return countMonsters(wave, tiers - 1);
        }
        if (wave < 2 * lowerWaves) {
            return 1 + countMonsters(wave - lowerWaves, tiers - 1);
        }
        return 2;
    }

    public static String getTarget() {
        Actor target = Players.getLocal().getInteracting();
        return target == null ? null : target.getName();
    }

    public static int getPrayer() {
        return Prayers.getPoints();
    }

    // Which fight task is active this tick: 1 waves 1-6, 2 waves 7-14, 3 waves 15-30, 4 the boss, 0 none
    public static int getPhase() {
        if (SquireSolleRenPlugin.earlyWaveActive) {
            return 1;
        }
        if (SquireSolleRenPlugin.attackEnabled) {
            return 2;
        }
        if (SquireSolleRenPlugin.waveTaskActive) {
            return 3;
        }
        if (SquireSolleRenPlugin.jadActive) {
            return 4;
        }
        return 0;
    }

    public static WorldPoint getState() {
        return CaveState.cachedState;
    }
}
