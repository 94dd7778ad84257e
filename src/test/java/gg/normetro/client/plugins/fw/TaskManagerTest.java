package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest {
    @TaskDesc(name = "step", priority = 10)
    static class Step extends Task {
        final List<String> log;
        final String name;
        final Boolean result;

        Step(List<String> log, String name, Boolean result) {
            this.log = log;
            this.name = name;
            this.result = result;
        }

        // A null result throws
        @Override
        public boolean run() {
            log.add(name);
            if (result == null) {
                throw new IllegalStateException(name);
            }
            return result;
        }
    }

    @TaskDesc(name = "urgent", priority = 100)
    static class Urgent extends Step {
        Urgent(List<String> log, String name, Boolean result) {
            super(log, name, result);
        }
    }

    @Test
    void runsByPriorityPastAThrowingTaskAndStopsAtTrue() {
        List<String> log = new ArrayList<>();
        TaskManager manager = new TaskManager();
        manager.add(new Step(log, "first", false));
        manager.add(new Urgent(log, "throws", null));
        manager.add(new Step(log, "stops", true));
        manager.add(new Step(log, "never", false));

        assertTrue(manager.run());
        assertEquals(List.of("throws", "first", "stops"), log);
    }
}
