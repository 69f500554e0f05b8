package l8;

// Stands in for Firebase's ComponentFactory as shrunk (create -> c).
public interface e_2 {
    Object c(b.b.a.a.e.o_2 container);
}
