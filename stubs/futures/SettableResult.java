package futures;

/**
 * Stand-in for a settable future: set() completes it, setException() fails it.
 */
public class SettableResult {
    public Object value;
    public Throwable error;

    /**
     * Always true; a done future returns false.
     */
    public boolean set(Object value) {
        this.value = value;
        return true;
    }

    public boolean setException(Throwable error) {
        this.error = error;
        return true;
    }
}
