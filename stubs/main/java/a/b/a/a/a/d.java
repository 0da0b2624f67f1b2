/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The billing helper. Setup always succeeds, a query answers details for each SKU asked, nothing
 * is owned and every purchase fails: the store answers "unpaid". Only test code marks a SKU owned,
 * through the package-private {@link #owned}.
 */
public class d {
    static final Set<String> owned = new HashSet<String>();

    private final Context context;
    private boolean disposed;

    public d(Context context, String publicKey) {
        this.context = context;
    }

    /** Starts the setup and reports it to the listener. */
    public void a(i listener) {
        checkNotDisposed();
        listener.a(new k(0));
    }

    /** Queries the inventory: details for each SKU in {@code skus} and what is owned. */
    public void a(boolean queryDetails, List<String> skus, j listener) {
        checkNotDisposed();
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        l inventory = new l(owned);
        if (queryDetails && skus != null) {
            for (String sku : skus) {
                inventory.details.put(sku, new n(sku + " (" + appName + ")", "¥100", sku));
            }
        }
        listener.a(new k(0), inventory);
    }

    /** Starts a purchase. Nothing can be paid here, so it fails. */
    public void a(Activity activity, String sku, int requestCode, h listener, String payload) {
        checkNotDisposed();
        listener.a(new k(k.USER_CANCELED), null);
    }

    /** Disposes of the helper; later calls throw IllegalStateException. */
    public void a() {
        disposed = true;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
    }
}
