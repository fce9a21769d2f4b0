package n5;

/**
 * Stand-in for one Play services measurement flag; a(override) is its value.
 */
public class f0 {
    private final Object value;

    public f0(Object value) {
        this.value = value;
    }

    public Object a(Object override) {
        return override != null ? override : value;
    }
}
