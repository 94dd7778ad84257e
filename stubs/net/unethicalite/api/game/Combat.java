// Stand-in for the host client's bot API: health and attack style of the local player.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat {
    public enum AttackStyle {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static double getHealthPercent() {
        return Skills.getBoostedLevel(Skill.HITPOINTS) * 100.0 / Skills.getLevel(Skill.HITPOINTS);
    }

    public static AttackStyle getAttackStyle() {
        return AttackStyle.values()[Static.getClient().getAttackStyle()];
    }

    public static void setAttackStyle(AttackStyle style) {
        Static.getClient().setAttackStyle(style.ordinal());
    }
}
