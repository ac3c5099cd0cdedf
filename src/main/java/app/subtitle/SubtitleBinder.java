/*
 * Loads subtitles for a video from an .srt file next to it and hands them to listeners as a
 * SubtitleLoadEvent tagged with the video's path. bind clears the view, then posts the file read
 * to the main thread. read parses the timing lines and the text lines after each one.
 */
package app.subtitle;

import android.os.Handler;
import android.os.Looper;

import com.ijoysoft.gallery.entity.ImageEntity;
import com.ijoysoft.gallery.module.video.subtitle.view.SubtitleView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.subtitleevent.SubtitleLoadEvent;

/**
 * Finds the .srt file beside a video (same base name) and delivers its lines as a
 * SubtitleLoadEvent on the main thread; without a file the list is empty.
 */
public class SubtitleBinder {
    private static final Pattern TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void bind(ImageEntity entity, SubtitleView view) {
        // The old video's lines go at once; the new ones follow as an event.
        view.setSubtitles(null, null);
        String path = entity.getPath();
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot follows the last slash. /m/a.mp4 gives
        // /m/a.srt, while /m.d/clip gives /m.d/clip.srt.
        File srt = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".srt");
        // read runs inside the posted task, on the main thread. The path tags which video the
        // lines belong to.
        handler.post(() -> EventBus.getDefault().post(new SubtitleLoadEvent(read(srt), path)));
    }

    /** The subtitle lines of an SRT file, in file order; none when it can't be read. */
    public static List<Subtitle> read(File srt) {
        List<Subtitle> subtitles = new ArrayList<>();
        List<String> lines;
        try {
            lines = Files.readAllLines(srt.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file, or bytes that aren't valid UTF-8, ends here with an empty list.
            return subtitles;
        }
        for (int i = 0; i < lines.size(); i++) {
            Matcher time = TIME.matcher(lines.get(i));
            // Cue numbers and stray lines don't match the timing pattern, so they are skipped.
            if (!time.find()) continue;
            StringBuilder text = new StringBuilder();
            // The text is every following non-blank line, trimmed and joined with newlines. i
            // advances past these lines, so they aren't scanned again as timing lines.
            while (i + 1 < lines.size() && !lines.get(i + 1).trim().isEmpty()) {
                if (text.length() > 0) text.append('\n');
                text.append(lines.get(++i).trim());
            }
            subtitles.add(new Subtitle(millis(time, 1), millis(time, 5), text.toString()));
        }
        return subtitles;
    }

    private static int millis(Matcher time, int group) {
        // The four groups starting at group hold hours, minutes, seconds and fraction, and the
        // fraction counts as milliseconds as written. For example, 00:01:02,500 gives ((0 * 60 +
        // 1) * 60 + 2) * 1000 + 500 = 62500.
        return ((Integer.parseInt(time.group(group)) * 60 + Integer.parseInt(time.group(group + 1))) * 60
                + Integer.parseInt(time.group(group + 2))) * 1000 + Integer.parseInt(time.group(group + 3));
    }
}
