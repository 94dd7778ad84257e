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
import net.unethicalite.client.Static;

@TaskDesc(
        name = "wave 1 to 6 Task",
        priority = 10
)
public class SolleRenWaveTask extends Task
{
    private final CaveState state;

    private final CaveContext context;
    private final SquireSolleRenConfig config;

    @Inject
    public SolleRenWaveTask(CaveContext context, SquireSolleRenConfig config, CaveState state) {
        this.context = context;
        this.config = config;
        this.state = state;
    }

    private static String[] strings;

    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run()
    {
        // Only active up to wave 6 while inside the instance
        if(CaveContext.getWave() > constants[0] || Static.getClient().isInInstancedRegion() == (constants[1] != 0)) {
            return constants[1] != 0;
        }

        SquireSolleRenPlugin.earlyWaveActive = (constants[2] != 0);

        NPC jad = NPCs.getNearest(npc -> (npc.getId() == constants[10] || npc.getId() == constants[11]) && npc.isDead() == (constants[1] != 0));

        NPC healer1 = NPCs.getNearest(npc -> (npc.getId() == constants[8] || npc.getId() == constants[9]) && npc.isDead() == (constants[1] != 0));

        NPC healer2 = NPCs.getNearest(npc -> npc.getId() == constants[7] && npc.isDead() == (constants[1] != 0));

        if (nonNull(jad) && (isNull(Players.getLocal().getInteracting()) || (nonNull(Players.getLocal().getInteracting()) && notSame(Players.getLocal().getInteracting().getName(), jad.getName()))) && jad.isDead() == (constants[1] != 0)) {
            SquireSolleRenPlugin.status = strings[constants[1]];
            jad.interact(strings[constants[2]]);
            return constants[1] != 0;
        }
        if (nonNull(healer2) && isNull(Players.getLocal().getInteracting()) && healer2.isDead() == (constants[1] != 0)) {
            SquireSolleRenPlugin.status = strings[constants[3]];
            healer2.interact(strings[constants[4]]);
            return constants[1] != 0;
        }
        if (nonNull(healer1) && isNull(Players.getLocal().getInteracting()) && healer1.isDead() == (constants[1] != 0)) {
            SquireSolleRenPlugin.status = strings[constants[5]];
            healer1.interact(strings[constants[6]]);
            return constants[1] != 0;
        }

        return constants[1] != 0;
    }





    private static void initConstants() {
        constants = new int[13];
        constants[0] = (0x71 ^ 0x32 ^ (0x9 ^ 0x4C));
        constants[1] = ((0x32 ^ 0x67) & ~(0x19 ^ 0x4C));
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = (126 + 39 - 24 + 2 ^ 38 + 34 - -46 + 21);
        constants[6] = (81 + 107 - 65 + 72 ^ 125 + 141 - 116 + 48);
        constants[7] = -(~0x410 & 0x35d8) & (~0x4208 & 0x7fff);
        constants[8] = -(~0x41e & 0x769f) & (~0 & 0x7eae);
        constants[9] = -(~0x6a4 & 0x76b5) & (~0x140 & 0x7d7f);
        constants[10] = ~0x2301 & 0x2f2d;
        constants[11] = ~0x4292 & 0x4ebf;
        constants[12] = (0x67 ^ 0x6F);
    }

    private static void initStrings() {
        strings = new String[constants[0]];
        strings[constants[1]] = decodeXorBase64("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decodeXorBase64("", "");
        strings[constants[4]] = decodeXorBase64("", "");
        strings[constants[5]] = decodeXorBase64("", "");
        strings[constants[6]] = decodeXorBase64("", "");
    }

    private static boolean nonNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return !Objects.equals(o, o2);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorBase64(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = constants[1];
        for (char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

}
