package gg.normetro.client.plugins.fw;

public abstract class Task {
    // Returns true when no task after this one should run this tick
    public abstract boolean run();

    protected void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
