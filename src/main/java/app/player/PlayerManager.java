/*
 * Runs a single player for a playlist of videos: setPlaylist copies the list, and open() builds a
 * fresh MediaPlayer for the current index and prepares it asynchronously. The playing flag records
 * what the user asked for, and preparing records whether the player can be started yet. play()
 * either starts at once or leaves the start to the prepared callback. State changes go out as
 * EventBus events, and while playing, a main-thread task posts the position every 500 ms.
 * attachView and detachView add and remove an inline VideoPlayView.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ijoysoft.gallery.entity.ImageEntity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.display.PlayerSurfaces;
import app.playerevent.MediaDisplayEvent;
import app.playerevent.MediaPreparedEvent;
import app.playerevent.PlayStateEvent;
import app.playerevent.VideoChangedEvent;
import app.playerevent.VideoProgressEvent;
import app.videoplayer.VideoPlayView;
import app.videoplayer.VideoTouchListener;

/**
 * Plays a playlist of videos through a MediaPlayer into the current display, and posts its state
 * on the event bus. It also puts the inline VideoPlayView on the screen and takes it off.
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();
    private static final int PROGRESS_INTERVAL = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageEntity> playlist = new ArrayList<>();
    /**
     * The position of the current video in playlist. playNext and playPrevious wrap it around.
     */
    private int index;
    private MediaPlayer player;
    /**
     * True from prepareAsync until the prepared callback or a release. While it is true, the
     * player can't be started or paused.
     */
    private boolean preparing;
    /**
     * Records what the user asked for. It may be true while preparing, and the prepared callback
     * then starts playback.
     */
    private boolean playing;
    private PlayerSurfaces.Display display = PlayerSurfaces.defaultDisplay();
    private VideoPlayView view;

    /**
     * Reposts itself after each tick. start removes any pending run first, so only one chain is
     * active. release and setPlaying(false) remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new VideoProgressEvent(player.getCurrentPosition()));
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /** Makes these videos the playlist, with the one at index current, and prepares it. */
    public void setPlaylist(List<ImageEntity> videos, int index) {
        playlist.clear();
        // Copying the items keeps later changes to the caller's list from affecting the playlist.
        playlist.addAll(videos);
        this.index = index;
        open();
    }

    public ImageEntity getCurrentVideo() {
        return playlist.get(index);
    }

    public int getPlaylistSize() {
        return playlist.size();
    }

    private void open() {
        // Always starts from a new MediaPlayer, dropping the old one and its progress task.
        release();
        player = new MediaPlayer();
        // The display chosen earlier with setDisplay carries over to every new player.
        player.setSurface(display.getSurface());
        player.setOnPreparedListener(mp -> {
            preparing = false;
            EventBus.getDefault().post(MediaPreparedEvent.of(false));
            // playing may have been set while the player was preparing; only then does playback
            // start here.
            if (playing) start();
        });
        player.setOnCompletionListener(mp -> setPlaying(false));
        try {
            player.setDataSource(getCurrentVideo().getPath());
            player.prepareAsync();
            preparing = true;
        } catch (IOException e) {
            // If the source can't be set, player goes back to null and preparing to false, so
            // play() returns without starting.
            release();
        }
        EventBus.getDefault().post(new VideoChangedEvent());
        // Listeners see true while the async prepare runs, or false when opening failed.
        EventBus.getDefault().post(MediaPreparedEvent.of(preparing));
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) player.release();
        player = null;
        preparing = false;
    }

    private void start() {
        player.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (!playing) handler.removeCallbacks(progressTask);
        EventBus.getDefault().post(PlayStateEvent.of(playing));
    }

    /** Whether it plays, or will once the video is prepared. */
    public boolean isPlaying() {
        return playing;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public void play() {
        // This reopens the video after stop(). If that open fails, player stays null and nothing
        // plays.
        if (player == null) open();
        if (player == null) return;
        // While preparing, setPlaying(true) below is enough, because the prepared callback sees it
        // and starts playback.
        if (!preparing) start();
        setPlaying(true);
    }

    public void pause() {
        // A preparing player can't be paused. Clearing playing keeps the prepared callback from
        // starting it.
        if (player != null && !preparing) player.pause();
        setPlaying(false);
    }

    public void togglePlay() {
        if (playing) pause();
        else play();
    }

    /** The next video; after the last comes the first. */
    public void playNext() {
        // Expects a non-empty playlist. For example, index 2 of 3 becomes (2 + 1) % 3 = 0.
        index = (index + 1) % playlist.size();
        open();
        play();
    }

    /** The previous video; before the first comes the last. */
    public void playPrevious() {
        // Adding the size keeps the operand non-negative: index 0 of 3 becomes (0 + 3 - 1) % 3 =
        // 2.
        index = (index + playlist.size() - 1) % playlist.size();
        open();
        play();
    }

    public void stop() {
        release();
        setPlaying(false);
    }

    public PlayerSurfaces.Display getDisplay() {
        return display;
    }

    public void setDisplay(PlayerSurfaces.Display display) {
        this.display = display;
        // Applied to the live player at once, and kept in display for players created later.
        if (player != null) player.setSurface(display.getSurface());
        EventBus.getDefault().post(new MediaDisplayEvent(display));
    }

    /** Puts the inline player view into the container; the player renders into its texture. */
    public void attachView(ViewGroup container) {
        detachView();
        // The view's texture surface doesn't exist yet, so the display switches to the texture
        // type with a null surface.
        setDisplay(PlayerSurfaces.forSurface(null));
        view = new VideoPlayView(container.getContext());
        view.setOnTouchCallback(new VideoTouchListener(view));
        container.addView(view);
    }

    /** Takes the inline player view off the screen. */
    public void detachView() {
        // Removes the view only if it is still attached, then drops the reference. The display is
        // left as it is.
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }
}
