package com.tencent.mtt.video.internal.media.m3u8;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class M3u8Playlist {
	public List<M3u8Segment> segments = new ArrayList<M3u8Segment>();

	/**
	 * Reads a segment from each #EXTINF line ("#EXTINF:duration,title"). Returns null for a text
	 * that does not start with #EXTM3U.
	 */
	public static M3u8Playlist parse(Reader reader) throws IOException {
		BufferedReader in = new BufferedReader(reader);
		String line = in.readLine();
		if (line == null || !line.trim().startsWith("#EXTM3U")) {
			return null;
		}
		M3u8Playlist playlist = new M3u8Playlist();
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("#EXTINF:")) {
				M3u8Segment segment = new M3u8Segment();
				String value = line.substring("#EXTINF:".length()).split(",")[0];
				segment.duration = Double.parseDouble(value);
				playlist.segments.add(segment);
			}
		}
		return playlist;
	}
}
