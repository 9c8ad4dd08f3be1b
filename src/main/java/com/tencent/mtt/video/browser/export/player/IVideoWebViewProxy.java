package com.tencent.mtt.video.browser.export.player;

/**
 * The web view that hosts the player, handed in by the host.
 */
public interface IVideoWebViewProxy {
}
