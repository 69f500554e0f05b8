package s6;

// Stands in for a shrunk indeterminate animator delegate: g the colour index, f_3 its spec, h dirty.
public class s_2 {
    public int g;
    public c_2 f_3;
    public boolean h;
}
