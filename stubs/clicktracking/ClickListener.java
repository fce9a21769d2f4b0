package clicktracking;

import java.util.HashSet;

/**
 * Stand-in for the Facebook SDK's click listener of suggested events: pageText is the page's text,
 * handledButtons the buttons already handled.
 */
public class ClickListener {
    public static final HashSet handledButtons = new HashSet();

    public String pageText;
}
