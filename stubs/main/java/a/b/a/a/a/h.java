/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** Listener for the end of a purchase. */
public interface h {
    void a(k result, m purchase);
}
