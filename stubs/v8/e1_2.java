package v8;

/**
 * Stand-in for the Flutter share plugin's id source.
 */
public class e1_2 {
}
