package s6;

// Stands in for a shrunk indicator spec whose c holds the colours cycled through.
public class c_2 {
    public int[] c;
}
