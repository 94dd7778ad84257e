/*
 * Picks at most one healing or boosting action per call, from the player's current health, prayer
 * points and skill levels. The static block fills the number table first and then builds the
 * string table from it, so both must be ready before run reads them. run tries its checks in a
 * fixed order: a named inventory item, a healing item, a prayer potion, a ranging potion, then
 * food. It stops at the first match, and each branch returns the same expression as the
 * fall-through.
 */
package app.solleren.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Eat Task", priority = 100)
public class EatTask extends Task {

    // Index and number table used for every lookup in this class
    private static int[] constants;

    /**
     * Filled once by initStrings, with slots chosen through the number table. A slot whose
     * decryption threw holds null.
     */
    private static String[] strings;

    static {
        // These slots must be set before initStrings runs, because it reads them for the array
        // size and for every slot index.
        constants = new int[18];
        EatTask.constants[0] = (1 << 2) >>> 2;
        EatTask.constants[1] = (0x94 ^ 0xbd) & ~(4 ^ 0x2d);
        EatTask.constants[2] = "  ".length();
        EatTask.constants[3] = 0x31 ^ 0x11;
        EatTask.constants[4] = "   ".length();
        EatTask.constants[5] = 75 + 133 - 75 + 13 ^ 21 + 5 - 5 + 129;
        EatTask.constants[6] = 0x16 ^ 0x47 ^ (0x62 ^ 0x35);
        EatTask.constants[7] = 0x56 ^ 0x53;
        EatTask.constants[8] = 0x3d ^ 0x7b ^ (0x78 ^ 0x2a);
        EatTask.constants[9] = 58 + 64 - 82 + 121 ^ 18 + 36 - -112 + 0;
        EatTask.constants[10] = 0x8c ^ 0x84;
        EatTask.constants[11] = 0x18 ^ 0x11;
        EatTask.constants[12] = 0x45 ^ 0x14 ^ (0xdd ^ 0x86);
        EatTask.constants[13] = 0x50 ^ 0x5b;
        EatTask.constants[14] = 0x42 ^ 0x4e;
        EatTask.constants[15] = 0x6b ^ 0x3e ^ (0x6e ^ 0x36);
        EatTask.constants[16] = 0xb8 ^ 0xb6;
        EatTask.constants[17] = 1 ^ 7 ^ (0x2b ^ 0x22);
        initStrings();
    }

    /**
     * Used only by the ranging-potion check, where equality with the limit still counts as not
     * over-boosted.
     */
    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }

    /**
     * The array length comes from constants[17], so every index used below must be smaller than
     * that entry.
     */
    private static void initStrings() {
        EatTask.strings = new String[EatTask.constants[17]];
        EatTask.strings[EatTask.constants[1]] = decryptAes("", "");
        EatTask.strings[EatTask.constants[0]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[2]] = xorDecode("", "");
        EatTask.strings[EatTask.constants[4]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[5]] = decryptAes("", "");
        EatTask.strings[EatTask.constants[7]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[6]] = decryptAes("", "");
        EatTask.strings[EatTask.constants[9]] = xorDecode("", "");
        EatTask.strings[EatTask.constants[10]] = xorDecode("", "");
        EatTask.strings[EatTask.constants[11]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[12]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[13]] = decryptDes("", "");
        EatTask.strings[EatTask.constants[14]] = xorDecode("", "");
        EatTask.strings[EatTask.constants[15]] = decryptAes("", "");
        EatTask.strings[EatTask.constants[16]] = xorDecode("", "");
    }

    public boolean run() {
        // The name checked here comes from slot constants[1], while the item fetched on the next
        // line is looked up by slot constants[0].
        if (isNonZero(Inventory.contains(EatTask.strings[EatTask.constants[1]]) ? 1 : 0)) {
            Inventory.getFirst(EatTask.strings[EatTask.constants[0]]).interact(EatTask.strings[EatTask.constants[2]]);
            return EatTask.constants[1] != 0;
        }
        final Item healingItem = Inventory.getFirst(item -> item.getName().contains(EatTask.strings[EatTask.constants[16]]));
        // Because && binds tighter than ||, this fires when missing health is at least
        // constants[3], or when Attack and Hitpoints are both below their base levels, and only if
        // a healing item exists.
        if (isNotNull(healingItem) && (!lt(Combat.getMissingHealth(), EatTask.constants[3]) || lt(Skills.getBoostedLevel(Skill.ATTACK), Skills.getLevel(Skill.ATTACK)) && lt(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
            // When an item with this action is present, it is used first and followed by a short
            // sleep, and only then the healing item on the next step.
            final Item itemBeforeHealing = Inventory.getFirst(item -> item.hasAction(EatTask.strings[EatTask.constants[15]]));
            if (isNotNull(itemBeforeHealing)) {
                itemBeforeHealing.interact(EatTask.strings[EatTask.constants[4]]);
                sleep(EatTask.constants[0]);
            }
            healingItem.interact(EatTask.strings[EatTask.constants[5]]);
            return EatTask.constants[1] != 0;
        }
        // Matches items whose name contains either of the two strings
        final Item prayerPotion = Inventory.getFirst(item -> !(isZero(item.getName().contains(EatTask.strings[EatTask.constants[13]]) ? 1 : 0) && !isNonZero(item.getName().contains(EatTask.strings[EatTask.constants[14]]) ? 1 : 0)));
        // Fires when prayer points are at or below constants[6], or when Ranged is drained below
        // its base level.
        if (isNotNull(prayerPotion) && (!gt(Prayers.getPoints(), EatTask.constants[6]) || lt(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED)))) {
            prayerPotion.interact(EatTask.strings[EatTask.constants[7]]);
            return EatTask.constants[1] != 0;
        }
        final Item rangingPotion = Inventory.getFirst(item -> !(isZero(item.getName().contains(EatTask.strings[EatTask.constants[11]]) ? 1 : 0) && !isNonZero(item.getName().contains(EatTask.strings[EatTask.constants[12]]) ? 1 : 0)));
        // Needs an instanced region and a wave of at least constants[8] from CaveContext, and
        // boosted Ranged no more than constants[5] over base, so an active boost is not topped up.
        if (isNotNull(rangingPotion) && isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0) && ge(CaveContext.getWave(), EatTask.constants[8]) && lessOrEqual(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED) + EatTask.constants[5])) {
            rangingPotion.interact(EatTask.strings[EatTask.constants[6]]);
            return EatTask.constants[1] != 0;
        }
        // compare gives -1 below 58.0, so 57.9 leads to eating while 58.0 gives 0 and skips. A NaN
        // percent also yields -1 and counts as low.
        if (!nonNegative(compare(Combat.getHealthPercent(), 58.0))) {
            final Item food = Inventory.getFirst(item -> item.hasAction(EatTask.strings[EatTask.constants[10]]));
            if (isNotNull(food)) {
                food.interact(EatTask.strings[EatTask.constants[9]]);
                return EatTask.constants[1] != 0;
            }
        }
        return EatTask.constants[1] != 0;
    }

    /**
     * The key is a digest of the key string and the mode comes from constants[2]. The text is
     * Base64-decoded before doFinal, and any failure prints the trace and returns null.
     */
    private static String decryptAes(final String text, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(EatTask.constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static String decryptDes(final String text, final String key) {
        try {
            // Arrays.copyOf cuts the digest to constants[10] bytes, or pads it with zero bytes if
            // the digest is shorter, to build the DES key.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), EatTask.constants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(EatTask.constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean gt(final int left, final int right) {
        return left > right;
    }

    private static boolean nonNegative(final int value) {
        return value >= 0;
    }

    private static boolean ge(final int left, final int right) {
        return left >= right;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    /**
     * Unlike Double.compare, this treats NaN as less than anything, because neither > nor == holds
     * for it.
     */
    private static int compare(final double left, final double right) {
        return left > right ? 1 : left == right ? 0 : -1;
    }

    private static boolean lt(final int left, final int right) {
        return left < right;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * The text is Base64-decoded, then each char is XORed with the key char at j modulo the key
     * length, so the key repeats across longer text. The count starts at constants[1].
     */
    private static String xorDecode(final String text, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = EatTask.constants[1];
        for (char c : decoded.toCharArray()) {
            // With a zero-length key and non-empty text, this modulo throws ArithmeticException,
            // and unlike the cipher methods nothing catches it.
            sb.append((char)(c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(sb);
    }
}
