package y1;

import java.util.List;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the purchases-updated listener.
 */
public interface o_2 {
    void b(i_2 billingResult, List purchases);
}
