package l;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here): the builder of
 * one product's params in a purchase flow; j holds the product details, k the offer token.
 */
public class a0_2 {

    public Object j;
    public Object k;

    public a0_2(int kind, Object unused) {
    }
}
