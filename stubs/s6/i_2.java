package s6;

// Stands in for a shrunk indeterminate animator delegate: h the colour index, g its spec.
public class i_2 {
    public int h;
    public c_2 g;
}
