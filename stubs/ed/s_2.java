package ed;

/**
 * Stand-in for a Flutter plugin's registrar: s and t hold its activity or instance manager and
 * its context or messenger, i() its codec.
 */
public class s_2 {
    public Object s;
    public Object t;

    public za.l_2 i() {
        return null;
    }
}
