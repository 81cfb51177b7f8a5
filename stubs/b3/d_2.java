package b3;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here): the params of a
 * purchases query or of an acknowledgement; a holds the product type or the purchase token.
 */
public class d_2 {

    public String a;

    public d_2 a() {
        return this;
    }
}
