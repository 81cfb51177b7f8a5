package y1;

import java.util.ArrayList;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the builder of a purchase flow's params; l holds the products' params.
 */
public class e_2 {

    public ArrayList l;

    public e_2(int kind) {
    }

    public h_2 b() {
        return new h_2();
    }
}
