package n5;

/**
 * Stand-in for the Facebook SDK's object that guards its callback table.
 */
public class d0_2 {
}
