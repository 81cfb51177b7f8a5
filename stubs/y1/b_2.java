package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the acknowledge-purchase listener.
 */
public interface b_2 {
    void j(i_2 billingResult);
}
