package v4;

/**
 * Stand-in for a Play services API connection: e is its client, h() handles a connection change.
 */
public class i_2 {
    public u4.a_2 e;

    public void h() {
    }
}
