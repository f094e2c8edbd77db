/*
 * Holds shared constant flags; DEFAULT_OFF is a boxed false.
 */
package app.config;

public class Flags {

    public static final Boolean DEFAULT_OFF = Boolean.FALSE;

}
