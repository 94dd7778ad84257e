package app.solleren.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "wave 7 to 14 Task", priority = 10)
public class Wave7To14Task extends Task {
    private final CaveContext context;
    private static String[] actionTexts;
    private static int[] intConstants;
    private final CaveState state;
    private final SquireSolleRenConfig config;

    @Inject
    public Wave7To14Task(CaveContext context, SquireSolleRenConfig config, CaveState state) {
        this.context = context;
        this.config = config;

        this.state = state;
    }

    public boolean run() {
        // Only active between wave intConstants[0] and intConstants[1]
        int wave = CaveContext.getWave();
        if (!isAtLeast(wave, intConstants[0]) || isGreater(wave, intConstants[1])) {
            return intConstants[2] != 0;
        }

        SquireSolleRenPlugin.attackEnabled = intConstants[3] != 0;

        if (isNotSame(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);
        }

        CaveState.reset();

        NPC meleeNPC = NPCs.getNearest(npc ->
                (isEqual(npc.getId(), intConstants[14]) || isEqual(npc.getId(), intConstants[15]))
                        && isAtMost(npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[4])
                        && isZero(npc.isDead() ? 1 : 0)
        );
        NPC rangedNPC = NPCs.getNearest(npc ->
                (isEqual(npc.getId(), intConstants[12]) || isEqual(npc.getId(), intConstants[13]))
                        && isZero(npc.isDead() ? 1 : 0)
        );
        NPC magicNPC = NPCs.getNearest(npc ->
                isEqual(npc.getId(), intConstants[11])
                        && isZero(npc.isDead() ? 1 : 0)
        );
        NPC mageNPC = NPCs.getNearest(npc ->
                (isEqual(npc.getId(), intConstants[9]) || isEqual(npc.getId(), intConstants[10]))
                        && isZero(npc.isDead() ? 1 : 0)
        );

        if (isNotNull(meleeNPC) && isAtMost(meleeNPC.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intConstants[4]) && (!isNotNull(Players.getLocal().getInteracting()) || (isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), meleeNPC.getName()))) && isZero(meleeNPC.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.status = actionTexts[intConstants[2]];
            meleeNPC.interact(actionTexts[intConstants[3]]);
            return intConstants[2] != 0;
        } else if (isNotNull(mageNPC) && isNull(meleeNPC) && isNull(Players.getLocal().getInteracting()) && isZero(mageNPC.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.status = actionTexts[intConstants[5]];
            mageNPC.interact(actionTexts[intConstants[6]]);
            return intConstants[2] != 0;
        } else if (isNotNull(magicNPC) && isNull(meleeNPC) && (!isNotNull(Players.getLocal().getInteracting()) || (isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), magicNPC.getName()))) && isZero(magicNPC.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.status = actionTexts[intConstants[7]];
            magicNPC.interact(actionTexts[intConstants[8]]);
            return intConstants[2] != 0;
        } else if (isNotNull(rangedNPC) && isNull(meleeNPC) && isNull(Players.getLocal().getInteracting()) && isZero(rangedNPC.isDead() ? 1 : 0)) {
            SquireSolleRenPlugin.status = actionTexts[intConstants[4]];
            rangedNPC.interact(actionTexts[intConstants[0]]);
            return intConstants[2] != 0;
        }
        return intConstants[2] != 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static String xorDecode(String data, String key) { data = new String(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); StringBuilder result = new StringBuilder(); char[] keyChars = key.toCharArray(); int keyIdx = intConstants[2]; for (char c : data.toCharArray()) { result.append((char) (c ^ keyChars[keyIdx % keyChars.length])); keyIdx++; } return String.valueOf(result); }

    private static void initIntConstants() {
        intConstants = new int[17];
        intConstants[0] = 7;
        intConstants[1] = 14;
        intConstants[2] = 0;
        intConstants[3] = 1;
        intConstants[4] = 6;
        intConstants[5] = 2;
        intConstants[6] = 3;
        intConstants[7] = 4;
        intConstants[8] = 5;
        intConstants[9] = 3121;
        intConstants[10] = 3122;
        intConstants[11] = 3120;
        intConstants[12] = 3118;
        intConstants[13] = 3119;
        intConstants[14] = 3116;
        intConstants[15] = 3117;
        intConstants[16] = 8;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static String aesDecrypt(String data, String key) { try { SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ""); Cipher cipher = Cipher.getInstance(""); cipher.init(intConstants[5], secretKey); return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); } catch (Exception e) { e.printStackTrace(); return null; } }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static String desDecrypt(String data, String key) { try { SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[16]), "DES"); Cipher cipher = Cipher.getInstance("DES"); cipher.init(intConstants[5], secretKey); return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8); } catch (Exception e) { e.printStackTrace(); return null; } }

    private static boolean isNotSame(Object value, Object other) {
        return !Objects.equals(value, other);
    }

    // Decodes the status and interaction texts used by run()
    private static void initActionTexts() {
        actionTexts = new String[intConstants[16]];
        actionTexts[intConstants[2]] = aesDecrypt("", "");
        actionTexts[intConstants[3]] = xorDecode("", "");
        actionTexts[intConstants[5]] = aesDecrypt("", "");
        actionTexts[intConstants[6]] = xorDecode("", "");
        actionTexts[intConstants[7]] = aesDecrypt("", "");
        actionTexts[intConstants[8]] = desDecrypt("", "");
        actionTexts[intConstants[4]] = aesDecrypt("", "");
        actionTexts[intConstants[0]] = desDecrypt("", "");
    }

    static {
        initIntConstants();
        initActionTexts();
    }
}
