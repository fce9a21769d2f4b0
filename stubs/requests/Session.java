package requests;

/**
 * Stand-in for the Facebook SDK's access token as a Graph request carries it.
 */
public class Session {
}
