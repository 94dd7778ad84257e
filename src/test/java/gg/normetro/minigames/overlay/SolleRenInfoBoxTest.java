package gg.normetro.minigames.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.solleren.task.CaveWorld;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

class SolleRenInfoBoxTest {
    // Draws the overlay and gives the right-hand texts of its lines, or null when nothing is drawn
    private static List<String> draw(CaveWorld world) {
        OverlayPanel overlay = (OverlayPanel) world.launcher.getOverlayManager().getOverlays().get(0);
        overlay.setClearChildren(false);
        if (overlay.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics()) == null) {
            assertTrue(overlay.getPanelComponent().getChildren().isEmpty());
            return null;
        }
        return overlay.getPanelComponent().getChildren().stream().skip(1)
                .map(line -> ((LineComponent) line).getRight()).collect(Collectors.toList());
    }

    @Test
    void showsTimeWaveAndAttempts() throws Exception {
        CaveWorld world = new CaveWorld();
        world.wave(1);
        world.wave(4);

        List<String> lines = draw(world);
        assertEquals(5, lines.size());
        assertTrue(lines.get(0).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("4", lines.get(2));
        assertEquals("1", lines.get(3));
        assertTrue(lines.get(4).startsWith("0"));
    }

    @Test
    void showsFractionalHourlyRateInCommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            CaveWorld world = new CaveWorld();
            world.launcher.send("Your TzTok-Jad kill count is: 1.");
            SquireSolleRenPlugin.startTimeMillis -= 3 * 3600000L;
            assertTrue(draw(world).get(4).startsWith("10.333"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void drawsNothingWhenPaintIsDisabled() throws Exception {
        CaveWorld world = new CaveWorld();
        world.config("disablePaint", true);
        assertNull(draw(world));
    }

    @Test
    void showsTargetPrayerPhaseAndSafeSpotAsExtraInfo() throws Exception {
        CaveWorld world = new CaveWorld().inCave(2400, 5090);
        world.npc(3116, "Tz-Kih", 2402, 5090, 1);
        world.config("showExtraInfoOnUI", true);
        world.wave(1);

        assertEquals(List.of("Tz-Kih", "99", "1", "null"), draw(world).subList(5, 9));
    }
}
