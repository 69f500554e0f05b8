package z4;

// Stands in for a shrunk library callback whose a() runs when kind 2's animation ends.
public class a_2 {
    public void a() {
    }
}
