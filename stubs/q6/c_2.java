package q6;

/**
 * Stand-in for a Play services callback holder: t is the object it calls back.
 */
public class c_2 {
    public Object t;
}
