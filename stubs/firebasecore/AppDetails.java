package firebasecore;

/**
 * Stand-in for the details of an app that Firebase Core's Flutter plugin hands back.
 */
public class AppDetails {
}
