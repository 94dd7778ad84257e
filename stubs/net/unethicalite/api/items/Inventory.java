// Stand-in for the host client's bot API: the local player's inventory.
package net.unethicalite.api.items;

import java.util.Objects;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    public static boolean contains(String name) {
        return getFirst(name) != null;
    }

    public static Item getFirst(String name) {
        return getFirst(item -> Objects.equals(item.getName(), name));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }
}
