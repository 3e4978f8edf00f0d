package com.dalvibex.shunjian.activity;

import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import core.clean.app.util.event.CleanEvent;

/** Holds a scan's worker at its first event of the type until the test opens it; the job tests register it on the EventBus. */
public class ScanGate {
    final int type;
    public final CountDownLatch reached = new CountDownLatch(1);
    public final CountDownLatch open = new CountDownLatch(1);

    public ScanGate(int type) {
        this.type = type;
    }

    @Subscribe
    public void onEvent(CleanEvent<?, ?> event) throws InterruptedException {
        if (event.getType() == type) {
            reached.countDown();
            open.await(10, TimeUnit.SECONDS);
        }
    }
}
