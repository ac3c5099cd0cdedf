/*
 * Tests the inline video player and its subtitle reader under Robolectric. Each test writes empty
 * .mp4 files, each with an optional .srt beside it, into the activity's files directory. It
 * registers a duration for each file with ShadowMediaPlayer, hands the files as a playlist to the
 * PlayerManager singleton, and attaches the player to a container whose first child is the
 * VideoPlayView under test. Time passes only by idling the main looper, which drives playback
 * progress, subtitle changes and the auto-hiding of controls. The After method stops and detaches
 * the shared player so no playback state reaches the next test.
 */
package app.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ijoysoft.gallery.activity.VideoPlayActivity;
import com.ijoysoft.gallery.entity.ImageEntity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.App;
import app.display.PlayerSurfaces;
import app.ids.R;
import app.player.PlayerManager;
import app.subtitle.Subtitle;
import app.subtitle.SubtitleBinder;
import app.subtitleevent.SubtitleSettingEvent;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Two cues separated by a blank line: the first runs from 500 to 2000 ms with one line, the
     * second from 3000 to 4500 ms with two lines.
     */
    private static final String SRT = "1\n00:00:00,500 --> 00:00:02,000\nHello\n\n2\n00:00:03,000 --> 00:00:04,500\nTwo\nlines\n";
    /**
     * A plain, fully set-up activity supplies the context, files directory and content view; JUnit
     * builds a new one for every test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final PlayerManager player = PlayerManager.getInstance();
    private ActivityController<VideoPlayActivity> screen;

    /**
     * Creates an empty video file and writes the optional subtitle next to it under the same base
     * name. It then registers the path with ShadowMediaPlayer, giving it the duration and a 10 ms
     * preparation delay.
     */
    private ImageEntity video(String name, int duration, String srt) throws Exception {
        File file = new File(activity.getFilesDir(), name + ".mp4");
        file.createNewFile();
        if (srt != null) Files.writeString(new File(activity.getFilesDir(), name + ".srt").toPath(), srt);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 10));
        return new ImageEntity(file.getPath(), 1280, 720, duration);
    }

    /**
     * Puts the container on screen, starts the playlist at index 0, and idles 50 ms so queued
     * main-looper work runs before the inflated view is read.
     */
    private VideoPlayView open(ImageEntity... videos) {
        activity.setContentView(container);
        player.setPlaylist(List.of(videos), 0);
        player.attachView(container);
        idle(50);
        return (VideoPlayView) container.getChildAt(0);
    }

    /**
     * Advances the paused main looper's clock and runs every task that falls due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every click idles 50 ms so that posted updates complete before the caller asserts.
     */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle(50);
    }

    @After
    public void close() {
        // The player is a singleton, so stopping and detaching it keeps one test's playlist and
        // view out of the next. The full-screen activity is destroyed only when a test built it.
        player.stop();
        player.detachView();
        if (screen != null) screen.destroy();
    }

    @Test
    public void theInlineViewShowsAndPlaysTheCurrentVideo() throws Exception {
        VideoPlayView view = open(video("a", 5000, SRT), video("b", 8000, null));
        assertEquals("a.mp4", text(view, R.id.video_title));
        // The bar's max equals the duration registered for the current video.
        assertEquals(5000, ((ProgressBar) view.findViewById(R.id.video_progress)).getMax());
        assertTrue(player.isPlaying());
        assertTrue(view.findViewById(R.id.video_play).isSelected());
        assertEquals(View.GONE, view.findViewById(R.id.video_loading).getVisibility());
        // The play button toggles playback, and its selected state follows isPlaying.
        click(view, R.id.video_play);
        assertFalse(player.isPlaying());
        assertFalse(view.findViewById(R.id.video_play).isSelected());
        click(view, R.id.video_play);
        assertTrue(view.findViewById(R.id.video_play).isSelected());
    }

    @Test
    public void progressMovesTheBarAndTheSubtitleLine() throws Exception {
        VideoPlayView view = open(video("a", 5000, SRT), video("b", 8000, null));
        // After 1050 ms in total the position is past the first cue's 500 ms start. At 3550 ms it
        // falls inside the 3000 to 4500 ms cue, whose line break is kept.
        idle(1000);
        assertTrue(((ProgressBar) view.findViewById(R.id.video_progress)).getProgress() >= 500);
        assertEquals("Hello", text(view, R.id.video_subtitle));
        idle(2500);
        assertEquals("Two\nlines", text(view, R.id.video_subtitle));

        // Next and previous wrap around the two-video list. b has no .srt, so its subtitle is
        // empty; next from b returns to a, and previous from a goes to b.
        click(view, R.id.video_next);
        assertEquals("b.mp4", text(view, R.id.video_title));
        assertEquals(8000, ((ProgressBar) view.findViewById(R.id.video_progress)).getMax());
        idle(1000);
        assertEquals("", text(view, R.id.video_subtitle));
        click(view, R.id.video_next);
        assertEquals("a.mp4", text(view, R.id.video_title));
        click(view, R.id.video_previous);
        assertEquals("b.mp4", text(view, R.id.video_title));
        click(view, R.id.video_previous);
        assertEquals("a.mp4", text(view, R.id.video_title));
    }

    @Test
    public void oneVideoHasNoNextOrPrevious() throws Exception {
        // With a single video neither direction wraps: each shows its own toast and the title
        // stays a.mp4.
        VideoPlayView view = open(video("a", 5000, null));
        click(view, R.id.video_next);
        assertEquals(activity.getString(R.string.no_next_video), ShadowToast.getTextOfLatestToast());
        click(view, R.id.video_previous);
        assertEquals(activity.getString(R.string.no_previous_video), ShadowToast.getTextOfLatestToast());
        assertEquals("a.mp4", text(view, R.id.video_title));
    }

    @Test
    public void subtitleSettingsApply() throws Exception {
        VideoPlayView view = open(video("a", 5000, SRT));
        TextView subtitle = view.findViewById(R.id.video_subtitle);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals(Color.WHITE, subtitle.getCurrentTextColor());
        // The view rereads these preferences when a SubtitleSettingEvent is posted; alpha 128 is
        // combined with red into the text color.
        App.getPreferences().edit().putBoolean("subtitle_visible", false).putInt("subtitle_text_color", Color.RED)
                .putInt("subtitle_text_alpha", 128).apply();
        EventBus.getDefault().post(new SubtitleSettingEvent());
        assertEquals(View.GONE, subtitle.getVisibility());
        assertEquals(Color.argb(128, 255, 0, 0), subtitle.getCurrentTextColor());
    }

    @Test
    public void fullScreenShowsTheVideoAndCloseTakesTheViewOff() throws Exception {
        VideoPlayView view = open(video("a", 5000, null));
        // The fullscreen button only records an intent in Robolectric, so the test builds
        // VideoPlayActivity from that captured intent itself.
        click(view, R.id.video_fullscreen);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        assertTrue((screen.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(screen.get().getActionBar());
        View full = screen.get().getWindow().getDecorView();
        assertEquals("a.mp4", text(full, R.id.video_title));
        TextureView texture = full.findViewById(R.id.video_texture);
        // The test calls the texture listener itself with a 1x1 SurfaceTexture, after which the
        // player's display reports a surface of the texture type.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        assertNotNull(player.getDisplay().getSurface());
        assertEquals(PlayerSurfaces.TYPE_TEXTURE, player.getDisplay().getType());

        // Close on the inline view resets the display type to the default, stops playback and
        // removes the view from its parent.
        click(view, R.id.video_close);
        assertEquals(PlayerSurfaces.TYPE_DEFAULT, player.getDisplay().getType());
        assertFalse(player.isPlaying());
        assertNull(view.getParent());
    }

    /**
     * Dispatches a single-pointer event whose down time and event time are both the current
     * uptime.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aTapTogglesTheControlsAndTheyHideAfterATouch() throws Exception {
        VideoPlayView view = open(video("a", 5000, null));
        View controls = view.findViewById(R.id.video_controls);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // A tap is a down and an up at the same spot; it toggles the controls off and then on
        // again. Once shown by a tap, they stay visible at 2900 ms and are gone by 3000 ms.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.GONE, controls.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(2900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(100);
        assertEquals(View.GONE, controls.getVisibility());

        // toggleControls shows the controls again. A 290 px horizontal drag is not treated as a
        // tap, so they stay visible until the 3000 ms timeout hides them.
        view.toggleControls();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 300, 10);
        touch(view, MotionEvent.ACTION_UP, 300, 10);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(3000);
        assertEquals(View.GONE, controls.getVisibility());
    }

    @Test
    public void srtFilesAreReadBlockByBlock() throws Exception {
        File srt = new File(activity.getFilesDir(), "c.srt");
        // CRLF line endings and a trailing block with no time line: only the two well-formed
        // blocks are returned, with their times parsed to milliseconds.
        Files.writeString(srt.toPath(), SRT.replace("\n", "\r\n") + "\n3\nbroken line\nno time\n");
        List<Subtitle> lines = SubtitleBinder.read(srt);
        assertEquals(2, lines.size());
        assertEquals(500, lines.get(0).start);
        assertEquals(2000, lines.get(0).end);
        assertEquals("Two\nlines", lines.get(1).text);
        assertEquals(4500, lines.get(1).end);
        // A missing file yields an empty list rather than an exception.
        assertTrue(SubtitleBinder.read(new File(activity.getFilesDir(), "none.srt")).isEmpty());
    }
}
