package com.tencent.mtt.video.internal.media.m3u8;

public class M3u8Segment {
	/**
	 * Seconds, from the segment's #EXTINF line.
	 */
	public double duration;
}
