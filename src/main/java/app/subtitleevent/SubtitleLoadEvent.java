/*
 * Carries the parsed Subtitle list and the path of the video it was read for. The list is raw, so
 * receivers cast its elements.
 */
package app.subtitleevent;

import java.util.List;

/** The subtitles read for a video; source is the video's path. */
public class SubtitleLoadEvent {
    private final List subtitles;
    private final String source;

    public SubtitleLoadEvent(List subtitles, String source) {
        this.subtitles = subtitles;
        this.source = source;
    }

    public List getSubtitles() {
        return subtitles;
    }

    public String getSource() {
        return source;
    }
}
