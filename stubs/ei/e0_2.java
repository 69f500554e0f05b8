package ei;

// Stands in for the R8 switch map over mh.a0_2 (FINAL 1, OPEN 2, ABSTRACT 3, SEALED 4).
public final class e0_2 {
    public static final int[] $SwitchMap$mh$a0_2 = {1, 2, 3, 4};
}
