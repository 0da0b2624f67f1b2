/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** Listener for the end of the setup. */
public interface i {
    void a(k result);
}
