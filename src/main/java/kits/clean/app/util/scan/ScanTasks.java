package kits.clean.app.util.scan;

/** Running junk scans: each scan takes the current generation and stops once cancelAll() has moved it on. */
public final class ScanTasks {

    private static volatile int generation;

    private ScanTasks() {
    }

    public static int current() {
        return generation;
    }

    public static boolean isCancelled(int task) {
        return task != generation;
    }

    public static synchronized void cancelAll() {
        generation++;
    }
}
