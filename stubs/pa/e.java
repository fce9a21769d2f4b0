package pa;

/**
 * Stand-in for a Play services task holder: s is the API connection.
 */
public class e {
    public Object s;
}
