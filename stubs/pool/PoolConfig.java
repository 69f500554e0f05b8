package pool;

// Stands in for the pool settings that AppHelpers hands to new pooled entries.
public interface PoolConfig {
}
