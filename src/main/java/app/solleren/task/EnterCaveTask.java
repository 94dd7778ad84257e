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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

/**
 * Enters the cave when conditions allow. run acts only when the player is inside area, the
 * selected loadout needs no banking and the cape stop does not apply; it then clicks the nearest
 * matching entrance and clears the shared plugin flags. It returns false on every path, whether or
 * not it acted.
 */
@TaskDesc(name = "Enter cave Task", priority = 10)
public class EnterCaveTask extends Task {
    // Encoded status texts, object name and actions, decoded once at class load
    private static String[] strings = {
        decryptBlowfish("CO+SVQiNXfOvyIKDW4dg4AQ081Uh1WLX", "QLfRx"),
        decryptBlowfish("SGePQ9LgW67B64KIEF7aaA==", "oQhsO"),
        decryptDes("+BkQxLQ0k5A=", "JCden"),
        decryptDes("iej6YErSyyQ5yqi2PAn6og==", "fJNIP"),
        decryptDes("WfYYz8TYG4E=", "TeMxD")
    };

    /**
     * Arguments are x 2374, y 5124, width 160, height 75, plane 0, so the area spans x 2374 to
     * 2533 and y 5124 to 5198.
     */
    WorldArea area = new WorldArea(2374, 5124, 160, 75, 0);
    /**
     * Static, so it is set once when the class loads and shared by all instances; the two-minute
     * check in run measures from here, not from each call.
     */
    public static long startTime = System.currentTimeMillis();
    private final CaveContext context;
    private final CaveState state;
    private final SquireSolleRenConfig config;
    /**
     * Anchor for the entrance search: only objects within 10 tiles of this point qualify.
     */
    WorldPoint cavePoint = new WorldPoint(2439, 5169, 0);
    /**
     * run resets this to 0 each time it clicks the entrance.
     */
    public static int lastInteractResult;

    @Inject
    public EnterCaveTask(CaveContext context, SquireSolleRenConfig config, CaveState state) {
        this.context = context;
        this.config = config;
        this.state = state;
    }

    // DES key is the first 8 bytes of the MD5 digest of the key text
    private static String decryptDes(String encoded, String keyText) {
        // Any exception here is printed and yields null, so the matching entry in strings becomes
        // null.
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            // Naming only "DES" leaves the mode and padding to the provider's default.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Blowfish key is the MD5 digest of the key text
    private static String decryptBlowfish(String encoded, String keyText) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run()
    {
        // Any one condition skips the task: the local player is outside area, the loadout needs
        // banking, or the cape is obtained and config asks to stop after it.
        if (!area.contains(Players.getLocal().getWorldLocation()) || getBankLoadout().needsToBank() || (SquireSolleRenPlugin.capeObtained && config.stopAfterCape()))
        {
            return false;
        }

        // Give up waiting once two minutes have passed since class load
        if (System.currentTimeMillis() > startTime + 2 * 60 * 1000 && SquireSolleRenPlugin.pendingCaveEntry) {
            // pendingCaveEntry stays set here, so every later call after the timeout lands in this
            // branch again.
            SquireSolleRenPlugin.status = strings[0];
            return false;
        }

        // An object must pass all three tests; for example, a matching entrance 12 tiles from
        // cavePoint is ignored.
        TileObject caveEntrance = TileObjects.getNearest(x ->
            x.getName().contains(strings[3]) &&
            x.hasAction(strings[4]) &&
            x.getWorldLocation().distanceTo(cavePoint) <= 10
        );

        if (caveEntrance != null)
        {
            SquireSolleRenPlugin.status = strings[1];
            // The action clicked is strings[2], which is separate from the action the filter
            // checks in strings[4].
            caveEntrance.interact(strings[2]);
            // Clearing both values after the click means the timeout branch no longer fires on
            // later calls.
            CaveState.cachedState = null;
            SquireSolleRenPlugin.pendingCaveEntry = false;
            lastInteractResult = 0;
            return false;
        }

        return false;
    }

    protected BankLoadout getBankLoadout() {
        // Read through config on each call rather than kept in a field.
        return (BankLoadout) config.bankLoadout().selected(BankLoadout.class);
    }

}
