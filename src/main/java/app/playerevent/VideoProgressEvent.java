/*
 * Posted every 500 ms by PlayerManager while playing, carrying the MediaPlayer's current position.
 */
package app.playerevent;

/** The playing position, in ms. */
public class VideoProgressEvent {
    private final int progress;

    public VideoProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
