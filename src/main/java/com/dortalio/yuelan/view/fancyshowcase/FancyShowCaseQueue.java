package com.dortalio.yuelan.view.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows show cases one after another: each starts when the one before it is dismissed (or is
 * skipped because it was shown once already).
 */
public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next == null) return;
        next.setQueueListener(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        next.show();
    }
}
