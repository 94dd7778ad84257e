package app.solleren.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.client.Static;

/**
 * Runs as one task in the plugin framework's task loop, with the priority from this annotation.
 * Each call to run picks at most one NPC to act on in the current tick.
 */
@TaskDesc(name = "wave 15 to 30 Task", priority = 10)
public class Wave15To30Task extends Task {
    /**
     * Injected, but run never reads it: all cave data comes from static members of CaveContext and
     * CaveState.
     */
    private final CaveContext context;
    private final CaveState state;

    /**
     * Injected and kept, but run does not read it.
     */
    private final SquireSolleRenConfig config;

    @Inject
    public Wave15To30Task(CaveContext context, SquireSolleRenConfig config, CaveState state) {
        this.context = context;
        this.config = config;
        this.state = state;
    }

    /**
     * Gates on the wave, sets the combat style, then finds the nearest living NPC in each of five
     * id groups. After that it walks an ordered chain of cases, checking the kills that must come
     * first before the rest. The first case that matches sets the plugin's status text, interacts
     * with that NPC and returns. Later cases that need tzKekSmall to be null act only once the
     * small target is gone.
     */
    @Override
    public boolean run()  {

        // The lower and upper bounds come from intConstants[0] and intConstants[1]. The same
        // intConstants[1] also sets the length of stringConstants.
        int wave = CaveContext.getWave();
        // only active for waves 15 to 30
        if (!isLessThan(wave, intConstants[0]) || isLessOrEqual(wave, intConstants[1])) {
            return false;
        }

        // intConstants[3] is " ".length(), which is 1, so this sets the flag to true on every run
        // that gets past the wave gate. Nothing in this class clears it.
        SquireSolleRenPlugin.waveTaskActive = intConstants[3] != 0;

        // Reading the style before setting it means no change is sent when the SECOND style is
        // already in use.
        if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND))
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);


        // The conditions group as (A && B) || C || D. An NPC is rejected when its id matches
        // neither intConstants[25] nor intConstants[26], when it is farther than intConstants[5]
        // tiles from the player, or when the dead flag maps to a non-zero value. Dead maps to
        // intConstants[3], which is 1, so a dead NPC is always rejected. A kept NPC returns the
        // low bit of intConstants[3], which is true.
        NPC tzKekSpawn = NPCs.getNearest(n -> {
            if (isNotEqualInt(n.getId(), intConstants[25]) && !isEqualInt(n.getId(), intConstants[26])
                    || !isLessOrEqual(n.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[5])
                    || !isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[2] & 1) != 0;
            }
            return (intConstants[3] & 1) != 0;
        });

        // Uses the same id-pair and alive tests as tzKekSpawn, but with ids intConstants[23] and
        // [24] and no distance limit.
        NPC tzKek = NPCs.getNearest(n -> {
            if (isNotEqualInt(n.getId(), intConstants[23]) && !isEqualInt(n.getId(), intConstants[24])
                    || !isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[2] & 1) != 0;
            }
            return (intConstants[3] & 1) != 0;
        });

        // Matches on a single id, intConstants[22], and keeps the NPC only while it is alive.
        NPC tzKekJad = NPCs.getNearest(n -> {
            if (isEqualInt(n.getId(), intConstants[22]) && isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[3] & 1) != 0;
            }
            return (intConstants[2] & 1) != 0;
        });

        NPC tzKekBig = NPCs.getNearest(n -> {
            if (isNotEqualInt(n.getId(), intConstants[18]) && !isEqualInt(n.getId(), intConstants[19])
                    || !isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[2] & 1) != 0;
            }
            return (intConstants[3] & 1) != 0;
        });

        NPC tzKekSmall = NPCs.getNearest(n -> {
            if (isNotEqualInt(n.getId(), intConstants[20]) && !isEqualInt(n.getId(), intConstants[21])
                    || !isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[2] & 1) != 0;
            }
            return (intConstants[3] & 1) != 0;
        });

        // checked, but no action is taken for this case
        if (isNotNull(tzKekBig) && isNotNull(tzKekSmall) && isEqualInt(CaveContext.getTrackedCount(), CaveContext.getExpectedCount())
                && isPositive(CaveContext.getTrackedCount()) && isPositive(CaveContext.getExpectedCount()) && isNotNull(NPCs.getNearest(n -> {
            if (isNotEqualInt(n.getId(), intConstants[18]) && isNotEqualInt(n.getId(), intConstants[19])
                    && isNotEqualInt(n.getId(), intConstants[20])
                    && !isEqualInt(n.getId(), intConstants[21]) || !isZero(n.isDead() ? intConstants[3] : intConstants[2])) {
                return (intConstants[2] & 1) != 0;
            }
            return (intConstants[3] & 1) != 0;
        }))) {
        }

        // Refreshes the shared CaveState before the branches below read safeSpot, altSafeSpot and
        // the reposition checks.
        CaveState.refresh();

        if (isEqualInt(CaveContext.currentWave, intConstants[4]) && isNotNull(tzKekSmall)
                && isZero(tzKekSmall.isDead() ? intConstants[3] : intConstants[2]) && isNull(Players.getLocal().getInteracting())) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[2]];
            tzKekSmall.interact(stringConstants[intConstants[3]]);
            return intConstants[2] != 0;
        }

        // Fires for a spawn NPC within intConstants[5] tiles that is alive and either moving or
        // able to melee the player's area. It also needs the player to be idle or to be
        // interacting with an NPC of a different name, so an attack already under way is not sent
        // again.
        if (isNotNull(tzKekSpawn) && isLessOrEqual(tzKekSpawn.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[5])
                && (!isZero(tzKekSpawn.isMoving() ? intConstants[3] : intConstants[2]) || isNonZero(tzKekSpawn.getWorldArea().canMelee(
                Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()
        ) ? intConstants[3] : intConstants[2]))
                && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting())
                && isNotSame(Players.getLocal().getInteracting().getName(), tzKekSpawn.getName()))
                && isZero(tzKekSpawn.isDead() ? intConstants[3] : intConstants[2])) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[6]];
            tzKekSpawn.interact(stringConstants[intConstants[7]]);
            return intConstants[2] != 0;
        }

        // Fires when both the big and small NPCs exist and the player is idle. The small NPC must
        // not need repositioning, must be still, must be more than intConstants[8] tiles from both
        // safe spots, and must be more than intConstants[9] tiles from the player. The action then
        // goes to tzKekBig, not the small one.
        if (isNotNull(tzKekSmall) && isNotNull(tzKekBig)
                && isNull(Players.getLocal().getInteracting())
                && isZero(CaveState.needsReposition(tzKekSmall.getWorldArea().toWorldPointList()) ? intConstants[3] : intConstants[2])
                && isGreaterThan(tzKekSmall.getWorldLocation().distanceTo(CaveState.safeSpot), intConstants[8])
                && isGreaterThan(tzKekSmall.getWorldLocation().distanceTo(CaveState.altSafeSpot), intConstants[8])
                && isZero(tzKekSmall.isMoving() ? intConstants[3] : intConstants[2])
                && isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(tzKekSmall.getWorldLocation()), intConstants[9])) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[5]];
            tzKekBig.interact(stringConstants[intConstants[9]]);
            return intConstants[2] != 0;
        }

        // The inner clause groups as: player idle, OR (small needs repositioning AND no reposition
        // is under way), OR player targeting a different name. The case needs no spawn NPC
        // present, the wave not to be intConstants[4], and the small NPC alive within
        // intConstants[10] tiles.
        if (isNotNull(tzKekSmall) && isNull(tzKekSpawn) && isNotEqualInt(CaveContext.currentWave, intConstants[4])
                && isLessOrEqual(tzKekSmall.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[10])
                && (!isNotNull(Players.getLocal().getInteracting())
                || isNonZero(CaveState.needsReposition(tzKekSmall.getWorldArea().toWorldPointList()) ? intConstants[3] : intConstants[2])
                && !isNonZero(CaveState.isRepositioning() ? intConstants[3] : intConstants[2])
                || isNotNull(Players.getLocal().getInteracting())
                && isNotSame(Players.getLocal().getInteracting().getName(), tzKekSmall.getName()))
                && isZero(tzKekSmall.isDead() ? intConstants[3] : intConstants[2])) {

            // The state is asked to reposition when the small NPC's area needs it or the small NPC
            // is still moving.
            if (!isZero(CaveState.needsReposition(tzKekSmall.getWorldArea().toWorldPointList()) ? intConstants[3] : intConstants[2])
                    || isNonZero(tzKekSmall.isMoving() ? intConstants[3] : intConstants[2])) {
                CaveState.reposition(tzKekSmall);
            }

            if (isZero(CaveState.needsReposition(tzKekSmall.getWorldArea().toWorldPointList()) ? intConstants[3] : intConstants[2])
                    && isZero(Players.getLocal().isMoving() ? intConstants[3] : intConstants[2])
                    && isZero(tzKekSmall.isMoving() ? intConstants[3] : intConstants[2])) {
                SquireSolleRenPlugin.status = stringConstants[intConstants[11]];
                tzKekSmall.interact(stringConstants[intConstants[8]]);
                return intConstants[2] != 0;
            }
        }

        // The big NPC is attacked only after the small one is gone, and only from an idle player.
        if (isNotNull(tzKekBig) && isNull(tzKekSmall) && isNull(Players.getLocal().getInteracting()) && isZero(tzKekBig.isDead() ? intConstants[3] : intConstants[2])) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[12]];
            tzKekBig.interact(stringConstants[intConstants[13]]);
            return intConstants[2] != 0;
        }


        if (isNotNull(tzKekJad) && isNull(tzKekSmall) && (!isNotNull(Players.getLocal().getInteracting())
                || (isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), tzKekJad.getName())))
                && isZero(tzKekJad.isDead() ? intConstants[3] : intConstants[2])) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[14]];
            tzKekJad.interact(stringConstants[intConstants[15]]);
            return intConstants[2] != 0;
        }



        if (isNotNull(tzKek) && isNull(tzKekSmall) && isNull(Players.getLocal().getInteracting()) && isZero(tzKek.isDead() ? intConstants[3] : intConstants[2])) {
            SquireSolleRenPlugin.status = stringConstants[intConstants[16]];
            tzKek.interact(stringConstants[intConstants[17]]);
            return intConstants[2] != 0;
        }

        // Reached when no case matched. It returns the same value as each acting branch.
        return intConstants[2] != 0;
    }

    /**
     * Filled by initStringConstants. Each entry is used as a status text and an interact action,
     * picked through an index held in intConstants.
     */
    private static String[] stringConstants;

    /**
     * Holds wave bounds, distance limits, array indexes and NPC ids. It must be filled before
     * stringConstants, because that array's size and slots are read from here.
     */
    private static int[] intConstants;

    /**
     * The hashed key is cut or zero-padded to intConstants[12] bytes before SecretKeySpec is
     * built. Any exception is printed and turned into null, so a slot can end up holding null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[6] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[6], desKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key, cycling through the key.
     * For example, with a 3-character key and a start index of 0, the fifth character (index 4)
     * uses key character 4 % 3 = 1.
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int keyIndex = intConstants[2];
        for (char encodedChar : encoded.toCharArray()) {
            decrypted.append((char) (encodedChar ^ keyChars[keyIndex % keyLength]));
            keyIndex++;
        }
        return String.valueOf(decrypted);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object n) {
        return n != null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Objects.equals treats two nulls as equal, so two null names give false here, not a
     * difference.
     */
    private static boolean isNotSame(Object object, Object object2) {
        return !Objects.equals(object, object2);
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNotEqualInt(int n, int n2) {
        return n != n2;
    }

    private static boolean isEqualInt(int n, int n2) {
        return n == n2;
    }

    /**
     * Hashes the key and uses the whole digest as the key bytes. The algorithm comes from the
     * strings passed to SecretKeySpec and Cipher. As in decryptDes, any failure is printed and
     * null is returned.
     */
    private static String decryptDefault(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        Wave15To30Task.initIntConstants();
        Wave15To30Task.initStringConstants();
    }

    /**
     * Each slot is filled by one of three decoders. A slot not listed here stays null.
     */
    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        Wave15To30Task.stringConstants[intConstants[2]] = Wave15To30Task.decodeXor("", "");
        Wave15To30Task.stringConstants[intConstants[3]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[6]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[7]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[5]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[9]] = Wave15To30Task.decodeXor("", "");
        Wave15To30Task.stringConstants[intConstants[11]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[8]] = Wave15To30Task.decodeXor("", "");
        Wave15To30Task.stringConstants[intConstants[12]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[13]] = Wave15To30Task.decodeXor("", "");
        Wave15To30Task.stringConstants[intConstants[14]] = Wave15To30Task.decodeXor("", "");
        Wave15To30Task.stringConstants[intConstants[15]] = Wave15To30Task.decryptDes("", "");
        Wave15To30Task.stringConstants[intConstants[16]] = Wave15To30Task.decryptDefault("", "");
        Wave15To30Task.stringConstants[intConstants[17]] = Wave15To30Task.decryptDes("", "");
    }

    /**
     * Every entry is computed at class load, and the array has room for exactly 27 of them,
     * indexes 0 to 26.
     */
    private static void initIntConstants() {
        intConstants = new int[27];
        intConstants[0] = 0 ^ 6 ^ (4 ^ 0x1D);
        intConstants[1] = 0x61 ^ 0x6F;
        intConstants[2] = (0xB4 ^ 0xA8) & ~(0x1D ^ 1);
        intConstants[3] = " ".length();
        intConstants[4] = 0x8E ^ 0xC5 ^ (0x35 ^ 0x60);
        intConstants[5] = 0xAD ^ 0xA9;
        intConstants[6] = "  ".length();
        intConstants[7] = "   ".length();
        intConstants[8] = 0x65 ^ 0x52 ^ (0x44 ^ 0x74);
        intConstants[9] = 0xB4 ^ 0xB1;
        intConstants[10] = 0x38 ^ 0x2C;
        intConstants[11] = 49 + 61 - -8 + 17 ^ 104 + 54 - 109 + 80;
        intConstants[12] = 0x71 ^ 0x79;
        intConstants[13] = 0x13 ^ 0x40 ^ (0xC5 ^ 0x9F);
        intConstants[14] = 0xC3 ^ 0xB7 ^ (0xD6 ^ 0xA8);
        intConstants[15] = 0xDA ^ 0x8E ^ (0x7D ^ 0x22);
        intConstants[16] = 0x38 ^ 0x34;
        intConstants[17] = 0x69 ^ 0x64;
        Wave15To30Task.intConstants[18] = -(~0x844 & 0x78CF) & (~0x100 & 0x7DBB);
        Wave15To30Task.intConstants[19] = ~0x7204 & 0x7E36;
        Wave15To30Task.intConstants[20] = ~0x53C0 & 0x5FF3;
        Wave15To30Task.intConstants[21] = -(~0x1622 & 0x36EB) & (~0x4201 & 0x6EFD);
        Wave15To30Task.intConstants[22] = -(~0x891 & 0x7BD9) & (~0x88 & 0x7FFF);
        Wave15To30Task.intConstants[23] = -(~0xC00 & 0x6F81) & (~0x50 & 0x6FFE);
        Wave15To30Task.intConstants[24] = ~0x70D0 & 0x7CFF;
        Wave15To30Task.intConstants[25] = ~0x2301 & 0x2F2D;
        Wave15To30Task.intConstants[26] = -"   ".length() & (~0x4190 & 0x4DBF);
    }
}
