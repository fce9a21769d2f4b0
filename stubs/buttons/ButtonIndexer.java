package buttons;

import java.util.HashSet;

/**
 * Stand-in for the Facebook SDK's button indexer; VIEWED holds the buttons already seen.
 */
public final class ButtonIndexer {
    public static final HashSet VIEWED = new HashSet();
}
