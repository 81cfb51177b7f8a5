package y1;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing library's client (newer API) under its shrunk name; no registry
 * here serves it. There is no store: it connects at once, offers every product asked for, owns no
 * purchase, and a purchase flow ends unpaid (cancelled).
 */
public class c_2 {

    private final o_2 listener;
    private boolean ready;

    public c_2(Context context, o_2 listener) {
        this.listener = listener;
    }

    /** Starts the connection. */
    public void f(g_2 stateListener) {
        ready = true;
        stateListener.a(new i_2(0));
    }

    /** Whether the client is connected. */
    public boolean b() {
        return ready;
    }

    /** Queries the details of the products with these ids. */
    public void d(List<String> productIds, m_2 responseListener) {
        List<l_2> list = new ArrayList<>();
        for (String productId : productIds) {
            list.add(new l_2(productId));
        }
        responseListener.a(new i_2(0), list);
    }

    /** Queries the owned purchases of a product type. */
    public void e(b3.d_2 params, n_2 responseListener) {
        responseListener.a(new i_2(0), new ArrayList<>());
    }

    /** Launches a purchase flow. */
    public i_2 c(Activity activity, h_2 params) {
        i_2 result = new i_2(1);
        listener.b(result, null);
        return result;
    }

    /** Acknowledges the purchase whose token the params hold. */
    public void a(b3.d_2 params, b_2 responseListener) {
        responseListener.j(new i_2(0));
    }
}
