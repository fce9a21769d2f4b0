package n5;

/**
 * Stand-in for one long-valued measurement preference: a() reads it, b(value) writes it.
 */
public class c1_2 {
    private long value;

    public long a() {
        return value;
    }

    public void b(long value) {
        this.value = value;
    }
}
