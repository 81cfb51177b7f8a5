package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the answer of a call; b is its response code, 0 for OK, 1 for cancelled.
 */
public class i_2 {

    public final int b;

    public i_2(int b) {
        this.b = b;
    }
}
