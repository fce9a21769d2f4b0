package n5;

import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for the measurement upload controller's local store: p() starts it, n() and o() check
 * the thread and state, x() begins its maintenance, U() tells whether its database exists, c0()
 * opens it, r is the measurement app.
 */
public class n_2 {
    public Object r;

    public n_2(m4_2 controller) {
    }

    public void p() {
    }

    public void n() {
    }

    public void o() {
    }

    public void x() {
    }

    public boolean U() {
        return false;
    }

    public SQLiteDatabase c0() {
        return null;
    }
}
