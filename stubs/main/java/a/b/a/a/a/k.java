/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** The result of a billing operation: its response code, 0 for success. */
public class k {
    static final int USER_CANCELED = 1;

    private final int response;

    k(int response) {
        this.response = response;
    }

    /** Whether the operation succeeded. */
    public boolean b() {
        return response == 0;
    }

    /** Whether the operation failed. */
    public boolean c() {
        return !b();
    }
}
