/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The inventory: product details by SKU and the SKUs owned. */
public class l {
    final Map<String, n> details = new HashMap<String, n>();
    private final Set<String> owned;

    l(Set<String> owned) {
        this.owned = owned;
    }

    /** Details of a SKU, or null when they were not queried. */
    public n a(String sku) {
        return details.get(sku);
    }

    /** Whether the SKU is owned. */
    public boolean b(String sku) {
        return owned.contains(sku);
    }
}
