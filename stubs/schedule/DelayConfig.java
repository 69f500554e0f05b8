// Stand-in for datatransport's SchedulerConfig.ConfigValue (not served).
package schedule;

import java.util.Set;

public final class DelayConfig {
    public final Long delta;
    public final Long maxAllowedDelay;
    public final Set flags;

    public DelayConfig(Long delta, Long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
