package b.b.a.a.e;

// Stands in for Firebase's ComponentContainer as R8 named it; no member is called.
public interface o_2 {
}
