package r0;

/**
 * Stand-in for the scroll state of AndroidX's auto-scroll helper: e_2 start time, f last frame
 * time, g stop time, i ramp-down time, h and d the scale, a(now) the ramp value.
 */
public class a_2 {
    public long e_2;
    public long f;
    public long g;
    public int i;
    public float h;
    public float d;

    public float a(long now) {
        return 0.0f;
    }
}
