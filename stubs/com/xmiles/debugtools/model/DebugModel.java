package com.xmiles.debugtools.model;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the debug-tools library's debug model (not served by any registry): each model gets
 * its own tag, in the order the models are made.
 */
public class DebugModel {
    private static final AtomicLong LAST_TAG = new AtomicLong();

    private final long debugModelTag = LAST_TAG.incrementAndGet();

    public long getDebugModelTag() {
        return debugModelTag;
    }
}
