package x2;

/**
 * Stand-in for the Facebook SDK's request error: s is its code, u its type, a() its message.
 */
public class l_2 {
    public final int s;
    public final String u;
    public final String message;

    public l_2(int code, String type, String message) {
        this.s = code;
        this.u = type;
        this.message = message;
    }

    public String a() {
        return message;
    }
}
