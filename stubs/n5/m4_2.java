package n5;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Play services measurement's upload controller: the components it builds on start,
 * I and J its started and expected counts, D whether it is initialized, a() its logger, b() its
 * worker, d0() its settings, e() its clock, N() runs its pending work.
 */
public class m4_2 {
    public h1_2 B;
    public n_2 t;
    public k1_2 r;
    public p3_2 z;
    public c_2 w;
    public y0_2 y;
    public a4 v;
    public a1_2 u;
    public int I;
    public int J;
    public final AtomicBoolean D = new AtomicBoolean(false);

    public v0 a() {
        return new v0();
    }

    public o1_2 b() {
        return new o1_2();
    }

    public g_2 d0() {
        return new g_2();
    }

    public Object e() {
        return this;
    }

    public void N() {
    }

    public static void T(Object component) {
    }
}
