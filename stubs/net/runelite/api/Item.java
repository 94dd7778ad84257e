// Stand-in for the host game client: an inventory item with its actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.unethicalite.client.Static;

public class Item {
    private final String name;
    private final List<String> actions;

    public Item(String name, String... actions) {
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }

    public void interact(String action) {
        // Only recorded on the client here; the real item sends its action to the game.
        Static.getClient().recordInteraction(this, action);
    }

    @Override
    public String toString() {
        return name;
    }
}
