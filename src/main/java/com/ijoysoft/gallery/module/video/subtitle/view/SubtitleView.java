/*
 * Picks the line to show from a plain list of Subtitle cues each time the player reports a
 * position, and styles it with TextView setters. The outline, which TextView lacks, lives in two
 * fields and is painted in onDraw beneath the normal text. setSubtitles clears the current line,
 * so nothing shows until the next updateProgress.
 */
package com.ijoysoft.gallery.module.video.subtitle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import app.subtitle.Subtitle;

/**
 * Shows the subtitle line for the current position, with the colours, font, stroke, shadow and
 * background it is given.
 */
public class SubtitleView extends TextView {
    private List subtitles;
    private int strokeColor;
    private float strokeWidth;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The lines to show, read for the video at source; null for none. */
    public void setSubtitles(List subtitles, String source) {
        this.subtitles = subtitles;
        setText("");
    }

    /**
     * Scans every cue with no early exit: a cue covers start up to but not including end, and when
     * cues overlap the last one in the list wins. Example: cue 1000–2000 shows at 1999 but not at
     * 2000; no match or no list gives an empty line.
     */
    public void updateProgress(int progress) {
        String line = "";
        if (subtitles != null) {
            for (Object item : subtitles) {
                Subtitle subtitle = (Subtitle) item;
                if (subtitle.start <= progress && progress < subtitle.end) line = subtitle.text;
            }
        }
        setText(line);
    }

    /** Keeps the screen on while the video plays. */
    public void setPlaying(boolean playing) {
        setKeepScreenOn(playing);
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the colour's own alpha with the given 0–255 value, e.g. black with 128 gives
        // 0x80000000.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void applyTextColor(int color, int alpha) {
        setTextColor(withAlpha(color, alpha));
    }

    public void applyFont(String family) {
        setTypeface(Typeface.create(family, Typeface.NORMAL));
    }

    public void applyStroke(int color, float width) {
        strokeColor = color;
        strokeWidth = width;
        // Needed because the outline is painted only in onDraw; the TextView setters used
        // elsewhere redraw on their own.
        invalidate();
    }

    public void applyShadow(int color, float radius) {
        setShadowLayer(radius, 0, 0, color);
    }

    public void applyBackground(int color, int alpha) {
        setBackgroundColor(withAlpha(color, alpha));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0 && getLayout() != null) {
            // The outline first, then the text over it.
            TextPaint paint = new TextPaint(getPaint());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves to where TextView places its own layout, so with the same width and alignment
            // the outline's line breaks fall under the filled glyphs.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, getLayout().getWidth())
                    .setAlignment(getLayout().getAlignment()).build().draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
