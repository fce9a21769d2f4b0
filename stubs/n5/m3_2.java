package n5;

/**
 * Stand-in for the measurement service connection: t is its service client.
 */
public class m3_2 {
    public n3_2 t;
}
