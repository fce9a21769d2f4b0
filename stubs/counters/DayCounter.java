package counters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.preferences.DelayedRunnerScope;

/**
 * Stand-in for a Firebase heartbeat store that counts the days it has seen; formatDay() names a
 * day.
 */
public class DayCounter {
    public static final DelayedRunnerScope dayCountKey = new DelayedRunnerScope("fire-count");

    public String formatDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis));
    }
}
