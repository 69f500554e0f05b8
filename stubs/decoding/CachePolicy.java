// Stands in for Glide's disk cache strategy check on a data source.
package decoding;

public interface CachePolicy {
    boolean isCacheable(Object dataSource);
}
