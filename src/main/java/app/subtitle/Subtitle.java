/*
 * An immutable record of one parsed SRT cue: its start and end in ms, and its text lines joined by
 * newlines.
 */
package app.subtitle;

/** One subtitle line, shown from start to end (ms). */
public class Subtitle {
    public final int start;
    public final int end;
    public final String text;

    public Subtitle(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
