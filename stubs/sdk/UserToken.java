package sdk;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token as the indexer reads it.
 */
public class UserToken {
    public static final Date DEFAULT_EXPIRATION = new Date(Long.MAX_VALUE);
}
