/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** The result of a billing operation: a response code and its message. */
public class k {
    static final int USER_CANCELED = 1;

    private final int response;
    private final String message;

    k(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** Whether the operation succeeded. */
    public boolean b() {
        return response == 0;
    }

    /** Whether the operation failed. */
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        return "Billing result: " + message + " (" + response + ")";
    }
}
