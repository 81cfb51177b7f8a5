package y1;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the connection listener, told when setup has finished.
 */
public interface g_2 {
    void a(i_2 billingResult);
}
