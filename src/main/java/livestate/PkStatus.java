package livestate;

/**
 * The stages of a PK battle as a live room sees them.
 */
public class PkStatus {
    public static final int START = 1;
    public static final int ONGOING = 2;
    public static final int END = 3;
}
