// Stand-in for the host game client's bank loadouts: the loadout chosen in a config item.
package net.runelite.client.plugins.squire.bankloadouts;

public class BankLoadoutSelection {
    private final BankLoadout loadout;

    public BankLoadoutSelection(BankLoadout loadout) {
        this.loadout = loadout;
    }

    /** The chosen loadout, or an empty one when none was chosen. */
    public <T> T selected(Class<T> type) {
        return type.cast(loadout != null ? loadout : new BankLoadout());
    }
}
