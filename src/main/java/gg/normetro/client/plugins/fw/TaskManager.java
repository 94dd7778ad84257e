package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager {
    private final List<Task> tasks = new ArrayList<>();

    // Keeps the tasks by priority, highest first; equal priorities stay in the order added
    public void add(Task task) {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task t) -> t.getClass().getAnnotation(TaskDesc.class).priority()).reversed());
    }

    // Runs the tasks in order until one returns true; a task that throws is reported and skipped
    public boolean run() {
        for (Task task : tasks) {
            try {
                if (task.run()) {
                    return true;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
