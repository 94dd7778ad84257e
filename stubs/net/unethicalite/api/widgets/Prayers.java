// Stand-in for the host client's bot API: the local player's prayer.
package net.unethicalite.api.widgets;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class Prayers {
    public static int getPoints() {
        return Skills.getBoostedLevel(Skill.PRAYER);
    }
}
