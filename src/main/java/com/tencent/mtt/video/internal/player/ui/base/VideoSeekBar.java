/*
 * Wraps SeekBar with setters named for the player. The bar listens to itself and forwards start,
 * change and stop of seeking to one SeekListener.
 */
package com.tencent.mtt.video.internal.player.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

/**
 * Seek bar of the player: played and buffered progress, and the user's seeking passed to a
 * SeekListener.
 */
public class VideoSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface SeekListener {
		void onStartSeek(VideoSeekBar bar);

		void onSeekProgressChanged(VideoSeekBar bar, int progress, boolean fromUser);

		void onStopSeek(VideoSeekBar bar);
	}

	/**
	 * While null, seek events are dropped.
	 */
	private SeekListener seekListener;

	public VideoSeekBar(Context context) {
		super(context);
		// Registering itself means a later setOnSeekBarChangeListener call would stop the
		// forwarding to the SeekListener.
		setOnSeekBarChangeListener(this);
	}

	public void setSeekListener(SeekListener listener) {
		seekListener = listener;
	}

	public void setTrackMinHeight(int height) {
		setMinHeight(height);
	}

	public void setTrackMaxHeight(int height) {
		setMaxHeight(height);
	}

	public void setMaxValue(int max) {
		setMax(max);
	}

	public void setThumbImage(Drawable thumb) {
		setThumb(thumb);
	}

	public void setThumbPadding(int padding) {
		setThumbOffset(padding);
	}

	/**
	 * The layers carry the ids background, secondaryProgress and progress.
	 */
	public void setTrackDrawable(LayerDrawable drawable) {
		setProgressDrawable(drawable);
	}

	/**
	 * State 0 lets the user seek; any other state disables seeking.
	 */
	public void setSeekState(int state) {
		// A disabled bar ignores touches, so no seek callbacks come from the user.
		setEnabled(state == 0);
	}

	public void setCurrentProgress(int progress) {
		// Values are clamped by SeekBar to the range set with setMaxValue.
		setProgress(progress);
	}

	public void setBufferedProgress(int progress) {
		setSecondaryProgress(progress);
	}

	public void setThumbVisibility(int visibility) {
		if (getThumb() != null) {
			// Any value but VISIBLE makes the thumb fully transparent rather than removing it;
			// without a thumb nothing happens.
			getThumb().setAlpha(visibility == VISIBLE ? 255 : 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekListener != null) {
			seekListener.onStartSeek(this);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Also fires for progress set in code; fromUser tells the two apart.
		if (seekListener != null) {
			seekListener.onSeekProgressChanged(this, progress, fromUser);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekListener != null) {
			seekListener.onStopSeek(this);
		}
	}
}
