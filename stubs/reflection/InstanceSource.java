package reflection;

/** Stand-in for Gson's object-constructor role (creates an instance without its constructor). */
public interface InstanceSource {
    Object construct();
}
