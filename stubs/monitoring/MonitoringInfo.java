// Stand-in for Tink's MonitoringKeysetInfo (its constructor is private in Tink).
package monitoring;

import com.google.crypto.tink.monitoring.MonitoringAnnotations;
import java.util.List;

public final class MonitoringInfo {
    public final MonitoringAnnotations annotations;
    public final List entries;
    public final Integer primaryKeyId;

    public MonitoringInfo(MonitoringAnnotations annotations, List entries, Integer primaryKeyId) {
        this.annotations = annotations;
        this.entries = entries;
        this.primaryKeyId = primaryKeyId;
    }
}
