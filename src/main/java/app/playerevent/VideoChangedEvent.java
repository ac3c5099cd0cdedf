package app.playerevent;

/** The current video changed. */
public class VideoChangedEvent {
}
