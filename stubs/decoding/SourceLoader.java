// Stands in for Glide's package-private source generator: its current load, helper, callback and held data.
package decoding;

import loading.LoadEntry;

public class SourceLoader {
    public LoadEntry currentLoad;
    public Helper helper;
    public Callback callback;
    public Object pendingData;
    public Object placement;

    public static class Helper {
        public CachePolicy cachePolicy;
    }

    public interface Callback {
        void onReady(Object key, Object data, Object fetcher, Object dataSource, Object placement);

        void reschedule();

        void onFailed(Object placement, Exception e, Object fetcher, Object dataSource);
    }
}
