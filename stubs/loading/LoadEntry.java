// Stands in for Glide's load data: the source key and the fetcher (c() gives its data source).
package loading;

public class LoadEntry {
    public Object key;
    public Fetcher fetcher;

    public interface Fetcher {
        Object c();
    }
}
