package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * a product's one-time offer; b is its offer token.
 */
public class k_2 {

    public final String b;

    public k_2(String b) {
        this.b = b;
    }
}
