package gg.normetro.minigames;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

@ConfigGroup("squiresolleren")
public interface SquireSolleRenConfig extends Config {
    @ConfigItem(keyName = "stopAfterCape", name = "Stop after cape", description = "Enter the cave no more once the cape is obtained")
    default boolean stopAfterCape() {
        return false;
    }

    @ConfigItem(keyName = "avoidDefXp", name = "Avoid defence XP", description = "Keep the attack style when fighting the healers")
    default boolean avoidDefXp() {
        return false;
    }

    @ConfigItem(keyName = "showExtraInfoOnUI", name = "Show extra info", description = "Show target, prayer, phase and safe spot on the overlay")
    default boolean showExtraInfoOnUI() {
        return false;
    }

    @ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "The items a trip needs")
    default BankLoadoutSelection bankLoadout() {
        return new BankLoadoutSelection(null);
    }

    @ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the overlay")
    default boolean disablePaint() {
        return false;
    }
}
