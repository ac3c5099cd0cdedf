/*
 * Shows the player's current video in a TextureView with a title, loading bar, play button,
 * progress bar and subtitles. While attached to a window it is registered on the default EventBus.
 * On attach it resumes playback and calls its own handlers directly, so the view matches the
 * player before any event arrives. The surface texture callbacks hand a Surface to PlayerManager
 * only when its display is the texture type and otherwise detach. The controls overlay hides three
 * seconds after the last touch ends, and initialLoad tells onVideoChanged whether a prepared event
 * has been seen since attach.
 */
package app.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ijoysoft.gallery.activity.VideoPlayActivity;
import com.ijoysoft.gallery.entity.ImageEntity;
import com.ijoysoft.gallery.module.video.subtitle.view.SubtitleView;

import app.playerevent.MediaDisplayEvent;
import app.playerevent.MediaPreparedEvent;
import app.playerevent.PlayStateEvent;
import app.playerevent.VideoChangedEvent;
import app.playerevent.VideoProgressEvent;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringRes;

import org.greenrobot.eventbus.EventBus;

import app.util.DrawableFactory;
import app.util.TextFormatter;
import app.util.ToastUtils;

import app.subtitleevent.SubtitleDownloadEvent;
import app.subtitleevent.SubtitleLoadEvent;
import app.subtitleevent.SubtitleSettingEvent;

import app.subtitle.SubtitleBinder;

import org.greenrobot.eventbus.Subscribe;

import app.player.PlayerManager;
import app.player.SubtitleSettings;

import app.display.PlayerSurfaces;

public class VideoPlayView extends FrameLayout implements View.OnClickListener,
        TextureView.SurfaceTextureListener {

    private final TextureView textureView;
    private final TextView titleView;
    private final ProgressBar loadingBar;
    private final View controlsView;
    private final ProgressBar progressBar;
    private final ImageView playButton;
    private SubtitleView subtitleView;
    private ImageEntity currentEntity;
    /**
     * True from attach until the first MediaPreparedEvent; while it is true, a video change only
     * resizes the texture and leaves the loading bar and texture visibility alone.
     */
    private boolean initialLoad = true;

    /**
     * dispatchTouchEvent posts this 3000 ms after each touch release and removes it on each touch
     * down.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsView.setVisibility(GONE);
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        inflate(context, LayoutRes.video_play_view, this);
        findViewById(ResourceIds.video_next).setOnClickListener(this);
        findViewById(ResourceIds.video_previous).setOnClickListener(this);
        findViewById(ResourceIds.video_close).setOnClickListener(this);
        findViewById(ResourceIds.video_fullscreen).setOnClickListener(this);
        titleView = findViewById(ResourceIds.video_title);
        loadingBar = findViewById(ResourceIds.video_loading);
        playButton = findViewById(ResourceIds.video_play);
        playButton.setOnClickListener(this);
        textureView = findViewById(ResourceIds.video_texture);
        textureView.setSurfaceTextureListener(this);
        subtitleView = findViewById(ResourceIds.video_subtitle);
        progressBar = findViewById(ResourceIds.video_progress);
        // The max is set here from the player's current video and again in onVideoChanged for each
        // new video, so it follows that video's duration.
        progressBar.setMax((int) PlayerManager.getInstance().getCurrentVideo().getDuration());
        // White track with a fixed progress color that does not follow the theme.
        progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(Color.WHITE, 0xff1fc46f, 0));
        controlsView = findViewById(ResourceIds.video_controls);
    }

    /**
     * Returns without changes until the video has non-zero dimensions and this view has a size, so
     * calls before layout do nothing and onSizeChanged applies the size later.
     */
    private void adjustVideoSize(int parentWidth, int parentHeight) {
        if (currentEntity == null || currentEntity.getWidth() == 0 || currentEntity.getHeight() == 0
                || parentWidth == 0 || parentHeight == 0) {
            return;
        }
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        // A landscape video fills the parent; otherwise the height fills and the width is fixed at
        // 9/16 of it, e.g. a 640-pixel-high parent gives 640 * 9 / 16 = 360 wide, whatever the
        // video's own ratio.
        if (currentEntity.getWidth() > currentEntity.getHeight()) {
            params.width = parentWidth;
            params.height = parentHeight;
        } else {
            params.height = parentHeight;
            if (currentEntity.getWidth() != 0 && currentEntity.getHeight() != 0) {
                params.width = parentHeight * 9 / 16;
            } else {
                params.width = parentWidth;
            }
        }
        textureView.setLayoutParams(params);
    }

    /**
     * The same listener is set on the touch area and on this view, so touches on either are
     * reported.
     */
    public void setOnTouchCallback(VideoTouchListener callback) {
        findViewById(ResourceIds.video_touch_area).setOnTouchListener(callback);
        setOnTouchListener(callback);
    }

    /**
     * Flips between VISIBLE and GONE; a hide that is already pending still applies afterwards.
     */
    public void toggleControls() {
        controlsView.setVisibility(controlsView.getVisibility() == View.VISIBLE ? GONE : View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down cancels any pending hide so the controls stay while touching; moves leave
        // the timer alone.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(hideControlsRunnable);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(hideControlsRunnable);
            postDelayed(hideControlsRunnable, 3000);
        }
        // The event is always passed on, so children and touch listeners still get it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback is started before the state replay below, so the play button shows it.
        if (!PlayerManager.getInstance().isPlaying()) PlayerManager.getInstance().play();
        initialLoad = true;
        // These direct calls replay the current video, play state and subtitle settings before
        // registering, because events posted while detached were not received.
        onVideoChanged(new VideoChangedEvent());
        onMediaPlayStateChanged(PlayStateEvent.of(PlayerManager.getInstance().isPlaying()));
        onSubtitleSettingChanged(new SubtitleSettingEvent());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.video_next) {
            // Next and previous need at least two videos in the playlist; with one or none a toast
            // is shown instead.
            if (PlayerManager.getInstance().getPlaylistSize() > 1) {
                PlayerManager.getInstance().playNext();
            } else {
                ToastUtils.show(getContext(), StringRes.no_next_video);
            }
        } else if (id == ResourceIds.video_previous) {
            if (PlayerManager.getInstance().getPlaylistSize() > 1) {
                PlayerManager.getInstance().playPrevious();
            } else {
                ToastUtils.show(getContext(), StringRes.no_previous_video);
            }
        } else if (id == ResourceIds.video_play) {
            PlayerManager.getInstance().togglePlay();
        } else if (id == ResourceIds.video_fullscreen) {
            VideoPlayActivity.start(getContext(), true);
        } else if (id == ResourceIds.video_close) {
            // The display is switched away from this view's surface before playback stops.
            PlayerManager.getInstance().setDisplay(PlayerSurfaces.defaultDisplay());
            PlayerManager.getInstance().stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the register call in onAttachedToWindow, so handlers stop running once the view
        // is detached.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMediaDisplayChanged(MediaDisplayEvent event) {
        // A texture display renders into this view's texture surface
        if (event.getDisplay().getType() != PlayerSurfaces.TYPE_TEXTURE)
            PlayerManager.getInstance().detachView();
    }

    @Subscribe
    public void onMediaPlayStateChanged(PlayStateEvent event) {
        // The same flag drives the button's selected state and the subtitle view's playing state.
        playButton.setSelected(event.isPlaying());
        subtitleView.setPlaying(event.isPlaying());
    }

    @Subscribe
    public void onMediaPrepared(MediaPreparedEvent event) {
        // Cleared on every prepared event, whether it reports preparing or done.
        initialLoad = false;
        // While preparing only the loading bar is shown; once prepared the texture becomes visible
        // and is fitted to this view's current size.
        if (event.isPreparing()) {
            loadingBar.setVisibility(VISIBLE);
        } else {
            if (!initialLoad) {
                loadingBar.setVisibility(GONE);
                textureView.setVisibility(View.VISIBLE);
            }
            adjustVideoSize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the texture again whenever this view's own size changes, e.g. after the first
        // layout.
        adjustVideoSize(w, h);
    }

    @Subscribe
    public void onSubtitleDownloadResult(SubtitleDownloadEvent subtitleDownloadEvent) {
        // currentEntity is refreshed before binding, so the downloaded subtitles go to the video
        // now playing.
        currentEntity = PlayerManager.getInstance().getCurrentVideo();
        SubtitleBinder.bind(currentEntity, subtitleView);
    }

    @Subscribe
    public void onSubtitleLoadResult(SubtitleLoadEvent subtitleLoadEvent) {
        // The loaded subtitles and their source are passed straight to the subtitle view.
        subtitleView.setSubtitles(subtitleLoadEvent.getSubtitles(), subtitleLoadEvent.getSource());
    }

    @Subscribe
    public void onSubtitleSettingChanged(SubtitleSettingEvent subtitleSettingChangeEvent) {
        subtitleView.applyTextColor(SubtitleSettings.getInstance().getTextColor(),
                SubtitleSettings.getInstance().getTextAlpha());
        // Text size is fixed at 16 sp; the rest of the styling comes from SubtitleSettings.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subtitleView.applyFont(SubtitleSettings.getInstance().getFont());
        subtitleView.setVisibility(
                SubtitleSettings.getInstance().isSubtitleVisible() ? VISIBLE : GONE);
        subtitleView.applyStroke(SubtitleSettings.getInstance().getStrokeColor(),
                SubtitleSettings.getInstance().getStrokeWidth());
        subtitleView.applyShadow(SubtitleSettings.getInstance().getShadowColor(),
                SubtitleSettings.getInstance().getShadowRadius());
        subtitleView.applyBackground(
                SubtitleSettings.getInstance().getBackgroundColor(), SubtitleSettings.getInstance().getBackgroundAlpha());
        subtitleView.setVisibility(
                SubtitleSettings.getInstance().isSubtitleVisible() ? VISIBLE : GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only a texture display uses this view's surface. The player gets a new Surface wrapping
        // it, and the prepared state is replayed so the loading bar and texture visibility match
        // the player.
        if (PlayerManager.getInstance().getDisplay().getType() == PlayerSurfaces.TYPE_TEXTURE) {
            PlayerManager.getInstance().setDisplay(PlayerSurfaces.forSurface(new Surface(surface)));
            onMediaPrepared(MediaPreparedEvent.of(PlayerManager.getInstance().isPreparing()));
        } else PlayerManager.getInstance().detachView();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Only a texture display is cleared; any other display type is left in place.
        if (PlayerManager.getInstance().getDisplay().getType() == PlayerSurfaces.TYPE_TEXTURE)
            PlayerManager.getInstance().setDisplay(PlayerSurfaces.forSurface(null));
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Subscribe
    public void onVideoChanged(VideoChangedEvent event) {
        // currentEntity still holds the previous video here, so the path comparison tells a replay
        // of the same file from a switch to another one.
        if (initialLoad) {
            adjustVideoSize(getWidth(), getHeight());
        } else if (PlayerManager.getInstance().getCurrentVideo().getPath().equals(currentEntity.getPath())) {
            loadingBar.setVisibility(GONE);
            textureView.setVisibility(VISIBLE);
        } else {
            // Different path: the texture stays hidden until onMediaPrepared reports the new video
            // ready.
            loadingBar.setVisibility(VISIBLE);
            textureView.setVisibility(GONE);
        }
        currentEntity = PlayerManager.getInstance().getCurrentVideo();
        titleView.setText(TextFormatter.getFileName(currentEntity.getPath()));
        // The long duration is cast to int for the bar's max.
        progressBar.setMax((int) currentEntity.getDuration());
        SubtitleBinder.bind(currentEntity, subtitleView);
    }

    @Subscribe
    public void onVideoProgressChanged(VideoProgressEvent videoProgressEvent) {
        // One progress value drives both the subtitle timing and the bar.
        subtitleView.updateProgress(videoProgressEvent.getProgress());
        progressBar.setProgress(videoProgressEvent.getProgress());
    }
}
