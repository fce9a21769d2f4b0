package holders;

/**
 * Stand-in for a plain holder of one value (target).
 */
public class ValueHolder {
    public Object target;
}
