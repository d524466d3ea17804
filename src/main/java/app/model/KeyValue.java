/*
 * Mutable pair of two strings, a key and its value.
 */
package app.model;

public final class KeyValue {
    public String key;
    public String value;
}
