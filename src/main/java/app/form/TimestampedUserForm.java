/*
 * Pairs a user id with a timestamp; the four-argument constructor clears the fields chosen by a
 * bit mask before delegating to the two-argument one.
 */
package app.form;

import app.support.ImageLoader;

import com.app.model.form.Form;

public final class TimestampedUserForm extends Form {
    public int userId;
    public long timestamp;

    public final int getUserId() {
        return userId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public TimestampedUserForm(int userId, long timestamp) {
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public TimestampedUserForm() {
        // Mask 3 sets bits 1 and 2, so both the id and the timestamp become zero.
        this(0, 0L, 3, null);
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public TimestampedUserForm(int userId, long timestamp, int em, ImageLoader noNamedArgument) {
        this((em & 1) != 0 ? 0 : userId, (em & 2) != 0 ? 0L : timestamp);
    }
}
