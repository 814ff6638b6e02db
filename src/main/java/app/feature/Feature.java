/*
 * Carries one feature's name in a public final field set at construction.
 */
package app.feature;

/** A named feature that a client and a service can both support. */
public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
