/*
 * Produces SmartCoverTask instances; each build call creates a new task with its own native
 * analyzer.
 */
package com.kwai.kve;

public class SmartCoverTaskBuilder {
    SmartCoverTaskBuilder() {
    }

    public SmartCoverTask build() {
        return new SmartCoverTask();
    }
}
