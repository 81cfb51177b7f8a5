package y1;

import java.util.List;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the owned-purchases listener.
 */
public interface n_2 {
    void a(i_2 billingResult, List purchases);
}
