package app.subtitleevent;

/** The subtitle settings changed. */
public class SubtitleSettingEvent {
}
