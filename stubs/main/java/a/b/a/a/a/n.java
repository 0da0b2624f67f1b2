/*
 * Stand-in for the in-app billing helper library, which cannot be had here (see README, "Stand-ins").
 */
package a.b.a.a.a;

/** A product's details as the store lists them. */
public class n {
    private final String title;
    private final String price;
    private final String description;

    n(String title, String price, String description) {
        this.title = title;
        this.price = price;
        this.description = description;
    }

    public String b() {
        return price;
    }

    public String c() {
        return title;
    }

    public String d() {
        return description;
    }
}
