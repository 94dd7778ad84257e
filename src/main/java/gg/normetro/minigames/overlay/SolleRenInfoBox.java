/*
 * Draws a bottom-left stats panel for a running minigame session: title, run time, status, wave,
 * attempts and completions with an hourly rate, plus target, prayer, phase and state when the
 * config asks for extra info. All label text and most layout numbers come from two static tables.
 * The class initializer fills the int table first and then the string table, which is indexed and
 * sized by it. render rebuilds the whole panel each frame from the plugin's statics, the injected
 * cave context and static CaveContext getters.
 */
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
    /**
     * Filled once by initConstants; serves as indices into TEXTS, as layout numbers in render, and
     * as the cipher mode and digest length in the decoders.
     */
    private static int[] CONSTANTS;
    /**
     * Filled once by initStrings with labels and the rounding pattern; a slot holds null when its
     * decoder threw, since all three decoders return null on failure.
     */
    private static String[] TEXTS;

    @Inject
    public SolleRenInfoBox(final SquireSolleRenPlugin plugin, final CaveContext caveContext, final SquireSolleRenConfig config) {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.caveContext = caveContext;
        this.config = config;

        // Anchors the panel at the bottom-left, and its medium priority orders it among overlays
        // sharing that spot.
        this.setPosition(OverlayPosition.BOTTOM_LEFT);
        this.setPriority(OverlayPriority.MED);
    }

    @Override
    public Dimension render(final Graphics2D graphics) {
        // When painting is disabled, returning null draws nothing and adds no lines this frame.
        if (isNonZero(this.plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }
        // This elapsed time comes from the plugin's static start time and feeds only the
        // completions rate, while the run-time line uses getStarted instead.
        final long elapsed = System.currentTimeMillis() - SquireSolleRenPlugin.startTimeMillis;
        // The same constant is used for all four border insets.
        this.panelComponent.setBorder(new Rectangle(SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0], SolleRenInfoBox.CONSTANTS[0]));
        final String title = SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[1]];
        this.panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(title).build());
        final int width = SolleRenInfoBox.CONSTANTS[2];
        // Width is one constant plus another; the height comes from CONSTANTS[1].
        this.panelComponent.setPreferredSize(new Dimension(width + SolleRenInfoBox.CONSTANTS[3], SolleRenInfoBox.CONSTANTS[1]));
        final Duration duration = Duration.between(this.plugin.getStarted(), Instant.now());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[4]]).right(Time.format(duration)).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[5]]).right(SquireSolleRenPlugin.status).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[6]]).right(String.valueOf(this.caveContext.getWave())).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[7]]).right(String.valueOf(SquireSolleRenPlugin.attempts)).build());
        this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[8]]).right(String.valueOf(SquireSolleRenPlugin.completions) + "" + ratePerHour(SquireSolleRenPlugin.completions, elapsed) + "").build());
        // The four extra lines read static CaveContext getters, unlike the wave line, which goes
        // through the injected instance.
        if (isNonZero(this.config.showExtraInfoOnUI() ? 1 : 0)) {
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[9]]).right(String.valueOf(CaveContext.getTarget())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[10]]).right(String.valueOf(CaveContext.getPrayer())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[11]]).right(String.valueOf(CaveContext.getPhase())).build());
            this.panelComponent.getChildren().add(LineComponent.builder().left(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[12]]).right(String.valueOf(CaveContext.getState())).build());
        }
        // OverlayPanel lays out and paints the children and, by default, clears them afterwards,
        // which is why every line is re-added on each call.
        return super.render(graphics);
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 bytes of the key's digest
    private static String desDecryptTruncatedKey(final String encoded, final String key) {
        try {
            // The DES key is the key string's UTF-8 digest cut to the length in CONSTANTS[11] by
            // Arrays.copyOf.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SolleRenInfoBox.CONSTANTS[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // CONSTANTS[5] is the length of a two-space string, 2, which matches
            // Cipher.DECRYPT_MODE.
            cipher.init(SolleRenInfoBox.CONSTANTS[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure (bad Base64, bad padding, unknown algorithm) leaves the caller's TEXTS
            // slot null rather than stopping class initialization.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the count to one hour, then rounds: 5 completions over 1,800,000 ms gives 5 *
     * 3,600,000 / 1,800,000 = 10.0.
     */
    public static double ratePerHour(final double count, final long elapsedMillis) {
        return roundDecimal(count * 3600000.0 / elapsedMillis);
    }

    // Decrypts a Base64 string, keyed by the full digest of the key
    private static String decryptWithDigestKey(final String encoded, final String key) {
        try {
            // Unlike desDecryptTruncatedKey, the whole digest becomes the key, so the key length
            // depends on the digest algorithm.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SolleRenInfoBox.CONSTANTS[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // Order matters: initStrings reads CONSTANTS for both the array size and every slot index.
        initConstants();
        initStrings();
    }

    /**
     * These helpers take ints, so render turns each boolean into 1 or 0 before testing it.
     */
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
    private static String xorBase64Decode(final String encoded, final String key) {
        // The Base64 bytes are read as UTF-8 text first, so the XOR below works on chars, not on
        // raw bytes.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position and the loop counter both start from CONSTANTS[1].
        int keyIndex = SolleRenInfoBox.CONSTANTS[1];
        final char[] chars = decoded.toCharArray();
        for (int length = chars.length, i = SolleRenInfoBox.CONSTANTS[1]; isLessThan(i, length); ++i) {
            // The modulo wraps the key, so a 3-char key is applied at positions 0, 1, 2, 0, 1, …
            // from the start index.
            sb.append((char)(chars[i] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if ("  ".length() < " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static double roundDecimal(final double n) {
        // Locale.ROOT fixes '.' as the decimal separator, which Double.parseDouble needs; a locale
        // using ',' would make the parse fail.
        return Double.parseDouble(new DecimalFormat(SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[0]], DecimalFormatSymbols.getInstance(Locale.ROOT)).format(n));
    }

    /**
     * Returns completions per hour as a whole number; a zero duration returns 0 and skips the
     * division.
     */
    public long hourlyRate(final int count) {
        final Duration between = Duration.between(this.plugin.getStarted(), Instant.now());
        if (isZero(between.isZero() ? 1 : 0)) {
            // The cast to int drops the fraction: 5 over 2 hours is 5 * 3,600,000 / 7,200,000 =
            // 2.5, returned as 2.
            return (int)((double) count * Duration.ofHours(1L).toMillis() / between.toMillis());
        }
        return 0L;
    }

    /**
     * Fills all 14 slots at class load; slot 13 gives the TEXTS length, and the slots from 4 up
     * give the label indices used in render.
     */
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

    /**
     * Each slot uses one of the three decoders; slot CONSTANTS[0], filled last, holds the
     * DecimalFormat pattern that roundDecimal reads.
     */
    private static void initStrings() {
        (TEXTS = new String[SolleRenInfoBox.CONSTANTS[13]])[SolleRenInfoBox.CONSTANTS[1]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[4]] = xorBase64Decode("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[5]] = xorBase64Decode("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[6]] = xorBase64Decode("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[7]] = xorBase64Decode("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[8]] = decryptWithDigestKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[9]] = decryptWithDigestKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[10]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[11]] = desDecryptTruncatedKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[12]] = decryptWithDigestKey("", "");
        SolleRenInfoBox.TEXTS[SolleRenInfoBox.CONSTANTS[0]] = xorBase64Decode("", "");
    }
}
