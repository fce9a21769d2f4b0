package purchases;

/**
 * Stand-in for the kind of a Play Billing purchase query.
 */
public class QueryKind {
}
