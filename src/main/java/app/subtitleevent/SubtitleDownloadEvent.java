package app.subtitleevent;

/** A subtitle file was downloaded for the current video. */
public class SubtitleDownloadEvent {
}
