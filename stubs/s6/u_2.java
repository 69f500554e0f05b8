package s6;

// Stands in for a shrunk indeterminate animator delegate: h the colour index, g its spec, i dirty.
public class u_2 {
    public int h;
    public c_2 g;
    public boolean i;
}
