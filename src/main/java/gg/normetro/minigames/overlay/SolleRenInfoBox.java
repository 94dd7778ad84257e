package gg.normetro.minigames.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import app.solleren.task.CaveContext;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayPriority;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class SolleRenInfoBox extends OverlayPanel {
    private final SquireSolleRenPlugin plugin;
    private final TaskManager taskManager;
    private final CaveContext caveContext;
    private final SquireSolleRenConfig config;
    private static int[] CONSTANTS;
    private static String[] KNOWN_PROVIDERS;

    @Inject
    public SolleRenInfoBox(final SquireSolleRenPlugin plugin, final CaveContext caveStats, final SquireSolleRenConfig config) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.caveContext = caveStats;
        this.config = config;

        this.setPosition(OverlayPosition.BOTTOM_LEFT);
        this.setPriority(OverlayPriority.MED);
    }

    @Override
    public Dimension render(final Graphics2D graphics) {
        if (isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }
        final long elapsed = System.currentTimeMillis() - SquireSolleRenPlugin.startTimeMillis;
        this.panelComponent.setBorder(new Rectangle(SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0]));
        final String stopAtSegment = SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[1]];
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(stopAtSegment).build());
        final int width = SolleRenInfoBox.CONSTANTS[2];
        this.panelComponent.setPreferredSize(new Dimension(width + SolleRenInfoBox.CONSTANTS[3], SolleRenInfoBox.CONSTANTS[1]));
        final Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[4]]).right(Time.format(duration)).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[5]]).right(SquireSolleRenPlugin.status).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[6]]).right(String.valueOf(this.caveContext.getWave())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[7]]).right(String.valueOf(SquireSolleRenPlugin.attempts)).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[8]]).right(String.valueOf(SquireSolleRenPlugin.completions) + "" + ratePerHour(SquireSolleRenPlugin.completions, elapsed) + "").build());
        if (isNonZero(this.config.showExtraInfoOnUI() ? 1 : 0)) {
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[9]]).right(String.valueOf(CaveContext.getTarget())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[10]]).right(String.valueOf(CaveContext.getPrayer())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[11]]).right(String.valueOf(CaveContext.getPhase())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[12]]).right(String.valueOf(CaveContext.getState())).build());
        }
        return super.render(graphics);
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest
    private static String desDecryptTruncatedKey(final String s, final String s2) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final byte[] bytes = s2.getBytes(StandardCharsets.UTF_8);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(instance.digest(bytes), SolleRenInfoBox.CONSTANTS[11]), "DES");
            final Cipher instance2 = Cipher.getInstance("DES");
            instance2.init(SolleRenInfoBox.CONSTANTS[5], secretKeySpec);
            final byte[] array = s.getBytes(StandardCharsets.UTF_8);
            return new String(instance2.doFinal(Base64.getDecoder().decode(array)), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static double ratePerHour(final double n, final long n2) {
        return roundDecimal(n * 3600000.0 / n2);
    }

    // Decrypts a Base64 string, keyed by the full digest of the key
    private static String desDecryptDigestKey(final String s, final String s2) {
        try {
            final MessageDigest instance = MessageDigest.getInstance("");
            final byte[] bytes = s2.getBytes(StandardCharsets.UTF_8);
            final SecretKeySpec secretKeySpec = new SecretKeySpec(instance.digest(bytes), "");
            final Cipher instance2 = Cipher.getInstance("");
            instance2.init(SolleRenInfoBox.CONSTANTS[5], secretKeySpec);
            final byte[] array = s.getBytes(StandardCharsets.UTF_8);
            return new String(instance2.doFinal(Base64.getDecoder().decode(array)), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    // Decodes Base64 and XORs each character with the repeating key
    private static String xorBase64Decode(final String s, final String s2) {
        final String decoded = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = SolleRenInfoBox.CONSTANTS[1];
        final char[] charArray2 = decoded.toCharArray();
        for (int length = charArray2.length, i = SolleRenInfoBox.CONSTANTS[1]; isLessThan(i, length); ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static double roundDecimal(final double n) {
        return Double.parseDouble(new DecimalFormat(SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[0]], DecimalFormatSymbols.getInstance(Locale.ROOT)).format(n));
    }

    public long hourlyRate(final int n) {
        final Duration between = Duration.between(this.plugin.getStarted(), Instant.now());
        if (isZero(between.isZero() ? 1 : 0)) {
            return (int)((double) n * Duration.ofHours(1L).toMillis() / between.toMillis());
        }
        return 0L;
    }

    private static void initConstants() {
        (CONSTANTS = new int[14])[0] = 148 ^ 179 ^ (176 ^ 157);
        SolleRenInfoBox.CONSTANTS[1] = ((59 ^ 27) & ~(33 ^ 1));
        SolleRenInfoBox.CONSTANTS[2] = (56 ^ 45) + (160 ^ 195) - (1 ^ 106) + (112 + 79 - 138 + 127);
        SolleRenInfoBox.CONSTANTS[3] = 76 ^ 88;
        SolleRenInfoBox.CONSTANTS[4] = " ".length();
        SolleRenInfoBox.CONSTANTS[5] = "  ".length();
        SolleRenInfoBox.CONSTANTS[6] = "   ".length();
        SolleRenInfoBox.CONSTANTS[7] = 247 ^ 128 ^ (226 ^ 145);
        SolleRenInfoBox.CONSTANTS[8] = 52 ^ 103 ^ (21 ^ 67);
        SolleRenInfoBox.CONSTANTS[9] = 197 ^ 195;
        SolleRenInfoBox.CONSTANTS[10] = 61 ^ 23 ^ (147 ^ 190);
        SolleRenInfoBox.CONSTANTS[11] = 109 ^ 101;
        SolleRenInfoBox.CONSTANTS[12] = 27 ^ 18;
        SolleRenInfoBox.CONSTANTS[13] = 197 ^ 162 ^ (43 ^ 71);
    }

    private static void initStrings() {
        (KNOWN_PROVIDERS = new String[SolleRenInfoBox.CONSTANTS[13]])[SolleRenInfoBox.CONSTANTS[1]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[4]] = xorBase64Decode("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[5]] = xorBase64Decode("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[6]] = xorBase64Decode("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[7]] = xorBase64Decode("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[8]] = desDecryptDigestKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[9]] = desDecryptDigestKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[10]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[11]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[12]] = desDecryptDigestKey("", "");
        SolleRenInfoBox.KNOWN_PROVIDERS[SolleRenInfoBox.CONSTANTS[0]] = xorBase64Decode("", "");
    }
}
