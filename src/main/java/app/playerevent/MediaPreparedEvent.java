/*
 * Posted with true when an async prepare begins, and with false when it ends or opening fails.
 * Instances come only from of().
 */
package app.playerevent;

/** The player started or finished preparing the current video. */
public class MediaPreparedEvent {
    private final boolean preparing;

    private MediaPreparedEvent(boolean preparing) {
        this.preparing = preparing;
    }

    public static MediaPreparedEvent of(boolean preparing) {
        return new MediaPreparedEvent(preparing);
    }

    public boolean isPreparing() {
        return preparing;
    }
}
