// Stand-in for an R8-named kotlin-reflect element with a name (KParameterImpl-like).
package ng;

public class l0_2 {
    public String name;

    public String getName() {
        return name;
    }
}
