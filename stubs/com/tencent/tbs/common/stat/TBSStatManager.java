/*
 * Stand-in for the maker's statistics service: counts each user-behaviour key instead of
 * reporting it.
 */
package com.tencent.tbs.common.stat;

import java.util.HashMap;
import java.util.Map;

public class TBSStatManager {
	private static final TBSStatManager instance = new TBSStatManager();
	private final Map<String, Integer> counts = new HashMap<>();

	public static TBSStatManager getInstance() {
		return instance;
	}

	public synchronized void userBehaviorStatistics(String key) {
		Integer count = counts.get(key);
		counts.put(key, count == null ? 1 : count + 1);
	}
}
