package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the params of one product in a purchase flow.
 */
public class f_2 {

    public f_2(l.a0_2 builder) {
    }
}
