package o0;

import java.lang.reflect.Field;

/**
 * Stand-in for AndroidX ViewCompat's cached reflection field.
 */
public class z_2 {
    public static Field a;
}
