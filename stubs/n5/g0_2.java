package n5;

/**
 * Stand-in for Play services measurement's flag table; only the flags read here.
 */
public class g0_2 {
    public static final f0 D = new f0(0L);
    public static final f0 E = new f0(0L);
    public static final f0 N0 = new f0(Boolean.FALSE);
    public static final f0 v0 = new f0(0L);
}
