// Stand-in for the host game client's bank loadouts: the item names that a trip needs.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.api.items.Inventory;

public class BankLoadout {
    private final List<String> itemNames;

    public BankLoadout(String... itemNames) {
        this.itemNames = Arrays.asList(itemNames);
    }

    /** True while the inventory lacks one of the loadout's items. */
    public boolean needsToBank() {
        return itemNames.stream().anyMatch(name -> !Inventory.contains(name));
    }
}
