// Stand-in for the host game client's start: it does the host's part for one plugin. It creates
// the injector, registers the plugin on the event bus, starts it, posts game messages and ticks,
// and draws the registered overlays.
package net.runelite.client;

import com.google.inject.Guice;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

public class Launcher {
    private final EventBus eventBus = new EventBus();
    private final OverlayManager overlayManager = new OverlayManager();
    private final ConfigManager configManager = new ConfigManager();

    /** Loads the plugin as the client does: the plugin as a module and its instance bound. */
    public static <T extends Plugin> Launcher start(Class<T> type) throws Exception {
        Launcher launcher = new Launcher();
        T plugin = type.getDeclaredConstructor().newInstance();
        // A standalone injector with three bindings, unlike RuneLite, which loads the plugin into
        // a child of the client's injector.
        Guice.createInjector(binder -> {
            binder.bind(EventBus.class).toInstance(launcher.eventBus);
            binder.bind(OverlayManager.class).toInstance(launcher.overlayManager);
            binder.bind(ConfigManager.class).toInstance(launcher.configManager);
            binder.bind(type).toInstance(plugin);
        }, plugin);
        // Registered before startUp here; RuneLite starts the plugin first and registers it on the
        // bus afterwards.
        launcher.eventBus.register(plugin);
        plugin.startUp();
        return launcher;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    /** Posts the game message, then a game tick. */
    public void send(String message) {
        post(new ChatMessage(message));
        // A tick follows every message here, while the game posts ticks on its own clock, whatever
        // messages arrive.
        post(new GameTick());
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = start(SquireSolleRenPlugin.class);
        Client client = Static.getClient();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int tick = 0;
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            int before = client.getInteractions().size();
            launcher.send(line);
            List<Client.Interaction> made = client.getInteractions().subList(before, client.getInteractions().size());
            System.out.println("tick " + ++tick + ": " + (made.isEmpty() ? "no interaction" : made));
        }
        if (args.length > 0) {
            BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
            for (Overlay overlay : launcher.overlayManager.getOverlays()) {
                Graphics2D graphics = image.createGraphics();
                overlay.render(graphics);
                graphics.dispose();
            }
            ImageIO.write(image, "png", new File(args[0]));
        }
    }
}
