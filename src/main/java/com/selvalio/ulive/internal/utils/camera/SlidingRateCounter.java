/*
 * Estimates a per-second rate from timestamped counts. Each addSample records a count at the
 * current time. Both addSample and getFrameRate first drop samples more than windowMillis (3000
 * ms) old, so the list covers only the recent window. A single lock guards the list. The rate is
 * the sum of the counts divided by the time between the oldest and newest samples kept.
 */
package com.selvalio.ulive.internal.utils.camera;

import java.util.LinkedList;

public final class SlidingRateCounter {
    private final Object lock = new Object();
    private int windowMillis = 3000;
    private LinkedList<Sample> samples = new LinkedList<>();

    private final class Sample {
        long count;
        long timestampMillis;

        private Sample(long timestampMillis, long count) {
            this.timestampMillis = timestampMillis;
            this.count = count;
        }
    }

    public SlidingRateCounter(int windowMillis) {
    }

    /**
     * Example: counts of 10 at 0, 500 and 1000 ms give 30 * 1000 / 1000 = 30. With fewer than two
     * samples, or all samples in the same millisecond, the span is zero and the result is 0.
     */
    public final int getFrameRate() {
        synchronized (this.lock) {
            removeExpired(System.currentTimeMillis());
            long count = 0;
            long firstTimestamp = 0;
            long lastTimestamp = 0;
            for (int i = 0; i < this.samples.size(); i++) {
                count = count + this.samples.get(i).count;
                if (i == 0) {
                    firstTimestamp = this.samples.get(i).timestampMillis;
                }
                if (i == this.samples.size() - 1) {
                    lastTimestamp = this.samples.get(i).timestampMillis;
                }
            }
            long windowDurationMillis = lastTimestamp - firstTimestamp;
            if (windowDurationMillis <= 0) {
                return 0;
            }
            return (int) ((count * 1000) / windowDurationMillis);
        }
    }

    public final void addSample(int count) {
        synchronized (this.lock) {
            long now = System.currentTimeMillis();
            this.samples.addLast(new Sample(now, count));
            removeExpired(now);
        }
    }

    private void removeExpired(long now) {
        while (!this.samples.isEmpty() && now - this.samples.getFirst().timestampMillis > this.windowMillis) {
            this.samples.removeFirst();
        }
    }
}
