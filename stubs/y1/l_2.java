package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * an offered product; c is its id, a() its one-time offer.
 */
public class l_2 {

    public final String c;
    private final k_2 offer;

    public l_2(String c) {
        this.c = c;
        offer = new k_2(c);
    }

    public k_2 a() {
        return offer;
    }
}
