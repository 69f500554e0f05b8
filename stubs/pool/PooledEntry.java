package pool;

import clock.ClockSource;

// Stands in for the reusable entry that AppHelpers acquires and releases.
public final class PooledEntry {
    public final PoolConfig config;
    public final ClockSource clock;
    public long timestamp;
    public Object source;

    public PooledEntry(PoolConfig config, ClockSource clock) {
        this.config = config;
        this.clock = clock;
    }

    public static void reset(PooledEntry entry) {
        entry.timestamp = 0;
        entry.source = null;
    }
}
