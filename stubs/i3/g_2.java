package i3;

/**
 * Stand-in for the Facebook SDK's in-app purchase billing-client wrapper type.
 */
public interface g_2 {
}
