package pk;

/**
 * Where the host's PK stands: idle, inviting another room, invited by one, fighting, settling
 * the score, or the loser's punishment.
 */
public class PkStatus {
    public static final int IDLE = 0;
    public static final int INVITING = 1;
    public static final int INVITED = 2;
    public static final int FIGHTING = 3;
    public static final int SETTLING = 4;
    public static final int PUNISHING = 5;

    public final int status;

    public PkStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
