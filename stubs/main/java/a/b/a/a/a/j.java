/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** Listener for the end of an inventory query. */
public interface j {
    void a(k result, l inventory);
}
