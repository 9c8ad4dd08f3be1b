package com.tencent.mtt.video.internal.player.ui.panel;

/**
 * The player's state as the control panel shows it.
 */
public class PanelState {
	/** 1000 shows the play icon, 1001 the pause icon. */
	public int playState;
	/** 0 lets the user seek. */
	public int seekBarState;
	/** 10000 shows the landscape icon, 10001 the portrait icon. */
	public int rotateState;
	/** The title's visibility. */
	public int titleState;
	public int fullScreenState;
	/** The speed button's visibility. */
	public int speedState;
}
