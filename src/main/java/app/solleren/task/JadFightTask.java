/*
 * Drives one step of a fight against the nearest NPC matched by NpcFilters.JAD. run() chooses
 * between an attacking healer, that NPC, a move out of the NPC's area and an idle healer near it,
 * sets the combat style and posts a status text to SquireSolleRenPlugin. Every return yields the
 * same value, numbers[0] != 0. Action and status strings come from the texts table, which
 * initTexts sizes and indexes with entries of the numbers table, so numbers must be filled first.
 */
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
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
   name = "jad fight",
   priority = 10
)
public class JadFightTask extends Task {
   private final CaveContext context;
   private final SquireSolleRenConfig config;
   private final CaveState state;
   /**
    * Status and action strings for run(), filled once by initTexts; an entry is null if its
    * decryptDes or decryptWithDigestKey call threw.
    */
   private static String[] texts;
   private static int[] numbers;

   static {
      // Must come before initTexts, which reads numbers[4] for the array size and other entries as
      // indices and key offsets.
      initNumbers();
      initTexts();
   }

   @Inject
   public JadFightTask(CaveContext context, SquireSolleRenConfig config, CaveState state) {
      this.context = context;
      this.config = config;
      this.state = state;
   }

   public boolean run() {
      // With no match, nothing else runs this step and the global jadActive flag is left
      // unchanged.
      NPC jad = NPCs.getNearest(NpcFilters.JAD);
      if (isNull(jad)) {
         return numbers[0] != 0;
      } else {
         SquireSolleRenPlugin.jadActive = numbers[1] != 0;
         // healer close to Jad that is not attacking the player
         NPC jadHealer = NPCs.getNearest((npc) -> {
            // Idle healer: id equal to one of numbers[7] through numbers[10], within numbers[11]
            // tiles of the NPC, not dead, and not interacting with the local player.
            return (!notEqual(npc.getId(), numbers[7]) || !notEqual(npc.getId(), numbers[8]) || !notEqual(npc.getId(), numbers[9]) || !notEqual(npc.getId(), numbers[10]) || equal(npc.getId(), numbers[7])) && lessOrEqual(npc.getWorldLocation().distanceTo(jad.getWorldLocation()), numbers[11]) && isZero(npc.isDead() ? 1 : 0) && isNotSameRef(npc.getInteracting(), Players.getLocal());
         });
         // healer that is attacking the player
         NPC attackingHealer = NPCs.getNearest((npc) -> {
            // Same id set, but with no distance limit and it must be interacting with the local
            // player.
            return (!notEqual(npc.getId(), numbers[7]) || !notEqual(npc.getId(), numbers[8]) || !notEqual(npc.getId(), numbers[9]) || !notEqual(npc.getId(), numbers[10]) || equal(npc.getId(), numbers[7])) && isZero(npc.isDead() ? 1 : 0) && isSameRef(npc.getInteracting(), Players.getLocal());
         });
         // A healer on the player is fought only when no idle healer is near the NPC, and the
         // style is switched to SECOND before the interact.
         if (isNull(jadHealer) && isNotNull(attackingHealer)) {
            SquireSolleRenPlugin.status = texts[numbers[0]];
            if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
               Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }

            attackingHealer.interact(texts[numbers[1]]);
            return numbers[0] != 0;
         } else if (isNull(jadHealer) && isNull(Players.getLocal().getInteracting())) {
            SquireSolleRenPlugin.status = texts[numbers[2]];
            if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.SECOND)) {
               Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            }

            jad.interact(texts[numbers[3]]);
            return numbers[0] != 0;
         } else {
            // Reached when an idle healer is near the NPC, or when the player is already engaged.
            List<WorldPoint> jadArea = jad.getWorldArea().toWorldPointList();
            if (isNonZero(CaveState.needsReposition(jadArea) ? 1 : 0)) {
               // closest walkable tile around the player outside Jad's area
               WorldPoint destination = Players.getLocal().getWorldLocation().createWorldArea(numbers[4]).toWorldPointList().stream().filter((point) -> {
                  return isNonZero(Reachable.isWalkable(point) ? 1 : 0) && isZero(jadArea.contains(point) ? 1 : 0) && isZero(CaveState.isUnsafe(point) ? 1 : 0);
               }).min(Comparator.comparingInt((point) -> {
                  return point.distanceTo(Players.getLocal().getWorldLocation());
               })).orElse(null);
               if (isNotNull(destination)) {
                  Movement.setDestination(destination);
                  return numbers[0] != 0;
               }
            }

            // The idle healer is targeted only when it stands still or is within numbers[4] tiles
            // of the player; otherwise this step does nothing.
            if (isNotNull(jadHealer) && (!isNonZero(jadHealer.isMoving() ? 1 : 0) || lessOrEqual(jadHealer.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), numbers[4]))) {
               SquireSolleRenPlugin.status = texts[numbers[5]];
               // Style FOURTH is skipped when config.avoidDefXp() is set, leaving the current
               // style.
               if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.FOURTH) && isZero(this.config.avoidDefXp() ? 1 : 0)) {
                  Combat.setAttackStyle(Combat.AttackStyle.FOURTH);
               }

               jadHealer.interact(texts[numbers[6]]);
               return numbers[0] != 0;
            } else {
               return numbers[0] != 0;
            }
         }
      }
   }

   /**
    * Entries 1 to 3 are taken from string lengths; the rest come from constant bit expressions.
    */
   private static void initNumbers() {
      numbers = new int[13];
      numbers[0] = (0x86 ^ 0xb4) & ~(0x51 ^ 0x63);
      numbers[1] = " ".length();
      numbers[2] = "  ".length();
      numbers[3] = "   ".length();
      numbers[4] = 0x5a ^ 0x53 ^ (0x5f ^ 0x50);
      numbers[5] = 105 + 62 - 135 + 95 ^ (0x77 ^ 0xc);
      numbers[6] = 0x71 ^ 0x74;
      numbers[7] = -(~0x8aa & 0x7bef) & (~0 & 0x7f7c);
      numbers[8] = -(0x73 ^ 0x12) & (~0x6180 & 0x7ff5);
      numbers[9] = ~0xc4 & 0x1edd;
      numbers[10] = ~0x127b & 0x3bfb;
      numbers[11] = 0x4b ^ 0x7c ^ (0xfd ^ 0xc5);
      numbers[12] = 0x5f ^ 0x57;
   }

   /**
    * These wrappers stand in for the plain operators throughout run() and the decoding helpers.
    */
   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static boolean notEqual(int left, int right) {
      return left != right;
   }

   private static boolean equal(int left, int right) {
      return left == right;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNotSameRef(Object left, Object right) {
      return left != right;
   }

   private static boolean isSameRef(Object left, Object right) {
      return left == right;
   }

   /**
    * Fills the slots at numbers[0], [1], [2], [3], [5] and [6], matching the status and action
    * indices read in run(); any other slot stays null.
    */
   private static void initTexts() {
      texts = new String[numbers[4]];
      texts[numbers[0]] = decodeXor("", "");
      texts[numbers[1]] = decryptDes("", "");
      texts[numbers[2]] = decodeXor("", "");
      texts[numbers[3]] = decryptDes("", "");
      texts[numbers[5]] = decryptWithDigestKey("", "");
      texts[numbers[6]] = decryptWithDigestKey("", "");
   }

   // Base64-decodes the text and XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = numbers[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      // keyIndex advances with i, and the modulo cycles it through the key so a short key repeats
      // across a longer text.
      for(int i = numbers[0]; lessThan(i, length); ++i) {
         char current = chars[i];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex += " ".length();
         if ("   ".length() <= 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * The key is a digest of the key text cut to its first numbers[12] bytes; numbers[2] is passed
    * as the cipher mode. Any failure is printed and yields null instead of propagating.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[12]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Unlike decryptDes, the whole digest becomes the key and the cipher name comes from constants
    * here; failures are printed and yield null.
    */
   private static String decryptWithDigestKey(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
