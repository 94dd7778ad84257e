package app.solleren.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;

import org.junit.jupiter.api.Test;

class EatTaskTest {
    @Test
    void eatsWhenHealthIsLow() throws Exception {
        CaveWorld world = new CaveWorld();
        Item food = new Item("Shark", "Eat");
        world.client.getInventory().add(food);
        world.client.setBoostedSkillLevel(Skill.HITPOINTS, 60);
        world.wave(1);

        assertEquals(List.of(food), world.targets());
    }
}
