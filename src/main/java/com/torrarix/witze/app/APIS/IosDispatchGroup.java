/*
 * Counts pending async tasks: enter adds one and leave removes one. The notify runnable runs
 * whenever the count is zero or less, so it should be registered after every enter.
 */
package com.torrarix.witze.app.APIS;

public class IosDispatchGroup {

    public int context = 0;
    private Runnable runnable;

    public synchronized void enter() {
        this.context += 1;
    }

    public synchronized void leave() {
        this.context -= 1;
        notify_class();
    }

    public void notify(Runnable runnable) {
        this.runnable = runnable;
        notify_class();
    }

    private void notify_class() {
        if (context <= 0) {
            if (runnable != null)
                runnable.run();
        }
    }
}
