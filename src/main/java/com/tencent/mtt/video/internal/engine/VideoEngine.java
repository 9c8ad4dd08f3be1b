package com.tencent.mtt.video.internal.engine;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * The playing video as the player UI sees it: the context it shows in, its definitions and the
 * status of the controller buttons.
 */
public class VideoEngine {
	private final Context playerContext;
	private final int definitionCount;
	private int currentDefinition;
	private final int screenMode;
	private final SparseIntArray controllerBtnStatus = new SparseIntArray();

	public VideoEngine(Context playerContext, int definitionCount,
			int currentDefinition, int screenMode) {
		this.playerContext = playerContext;
		this.definitionCount = definitionCount;
		this.currentDefinition = currentDefinition;
		this.screenMode = screenMode;
	}

	public Context getPlayerContext() {
		return playerContext;
	}

	public int getDefinitionCount() {
		return definitionCount;
	}

	public int getCurrentDefinition() {
		return currentDefinition;
	}

	public void switchDefinition(int definition) {
		currentDefinition = definition;
	}

	public int getScreenMode() {
		return screenMode;
	}

	public void setControllerBtnStatus(int id, int status) {
		controllerBtnStatus.put(id, status);
	}
}
