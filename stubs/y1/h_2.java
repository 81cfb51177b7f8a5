package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the params of a purchase flow.
 */
public class h_2 {
}
