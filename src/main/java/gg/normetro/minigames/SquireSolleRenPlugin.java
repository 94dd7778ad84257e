package gg.normetro.minigames;

import app.solleren.task.CaveContext;
import app.solleren.task.EatTask;
import app.solleren.task.EnterCaveTask;
import app.solleren.task.JadFightTask;
import app.solleren.task.SolleRenWaveTask;
import app.solleren.task.Wave15To30Task;
import app.solleren.task.Wave7To14Task;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.minigames.overlay.SolleRenInfoBox;

import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(name = "Squire SolleRen", description = "Plays the cave's waves")
public class SquireSolleRenPlugin extends Plugin {
    private static final Pattern WAVE_MESSAGE = Pattern.compile("Wave: (\\d+)");

    public static String status;
    public static boolean capeObtained;
    public static boolean pendingCaveEntry;
    public static boolean jadActive;
    public static boolean earlyWaveActive;
    public static boolean waveTaskActive;
    public static boolean attackEnabled;
    public static long startTimeMillis;
    public static int attempts;
    public static int completions;

    private final TaskManager manager = new TaskManager();

    @Inject
    private Injector injector;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private SquireSolleRenConfig config;

    @Inject
    private SolleRenInfoBox infoBox;

    @Provides
    SquireSolleRenConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSolleRenConfig.class);
    }

    @Override
    public void startUp() {
        startTimeMillis = System.currentTimeMillis();
        pendingCaveEntry = true;
        manager.add(injector.getInstance(EatTask.class));
        manager.add(injector.getInstance(EnterCaveTask.class));
        manager.add(injector.getInstance(SolleRenWaveTask.class));
        manager.add(injector.getInstance(Wave7To14Task.class));
        manager.add(injector.getInstance(Wave15To30Task.class));
        manager.add(injector.getInstance(JadFightTask.class));
        overlayManager.add(infoBox);
    }

    @Override
    public void shutDown() {
        overlayManager.remove(infoBox);
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return Instant.ofEpochMilli(startTimeMillis);
    }

    public boolean isPaintDisabled() {
        return config.disablePaint();
    }

    // Each tick's tasks set the phase flags afresh
    @Subscribe
    public void onGameTick(GameTick event) {
        jadActive = false;
        earlyWaveActive = false;
        waveTaskActive = false;
        attackEnabled = false;
        manager.run();
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        Matcher wave = WAVE_MESSAGE.matcher(message);
        if (wave.find()) {
            CaveContext.currentWave = Integer.parseInt(wave.group(1));
            if (CaveContext.currentWave == 1) {
                attempts++;
            }
        } else if (message.contains("TzTok-Jad kill count")) {
            completions++;
            capeObtained = true;
        }
    }
}
