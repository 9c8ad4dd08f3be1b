package com.tencent.mtt.video.internal.player.ui.panel;

/**
 * Playback progress for the control panel; progress values are on the seek bar's 0 to 1000 scale.
 */
public class ProgressInfo {
	public int progress;
	public int bufferedProgress;
	public String currentTime;
	public String duration;
}
