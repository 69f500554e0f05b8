// Stand-in for Tink's MonitoringKeysetInfo.Entry (its key id as a field).
package monitoring;

public final class MonitoringEntry {
    public int keyId;
}
