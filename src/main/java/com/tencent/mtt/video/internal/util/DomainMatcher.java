package com.tencent.mtt.video.internal.util;

import java.util.ArrayList;

/**
 * Matches a host against host patterns, where a leading * stands for any prefix:
 * "*.qq.com" matches "v.qq.com", "*servicewechat.com" matches "servicewechat.com" too.
 */
public class DomainMatcher {
	private ArrayList<String> domainList = new ArrayList<String>();

	public void setDomainList(ArrayList<String> domainList) {
		this.domainList = domainList;
	}

	/**
	 * A null host matches nothing. Hosts compare without regard to case.
	 */
	public boolean matches(String host) {
		if (host == null || domainList == null) {
			return false;
		}
		host = host.toLowerCase();
		for (String pattern : domainList) {
			pattern = pattern.toLowerCase();
			if (pattern.startsWith("*") ? host.endsWith(pattern.substring(1))
					: host.equals(pattern)) {
				return true;
			}
		}
		return false;
	}
}
