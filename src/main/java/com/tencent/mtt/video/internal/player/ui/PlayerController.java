package com.tencent.mtt.video.internal.player.ui;

/**
 * The player's controller that float elements belong to.
 */
public class PlayerController {
}
