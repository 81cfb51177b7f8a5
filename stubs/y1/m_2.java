package y1;

import java.util.List;

/**
 * Stand-in (shrunk name) for the Play Billing library, newer API (no store here):
 * the product-details listener.
 */
public interface m_2 {
    void a(i_2 billingResult, List productDetails);
}
