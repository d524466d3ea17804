/*
 * Holds one key string, set only through the constructor.
 */
package app.model;

public final class ApiKey {
    private String value;

    public ApiKey(String value)
    {
        this.value = value;
    }
}
