package l3;

// Stands in for Glide's FactoryPools.Factory as shrunk: create() makes a new pooled object.
public interface q_2 {
    Object create();
}
