/*
 * Stand-in for the maker's domain list service: whether a URL's host is in a numbered list of
 * TbsDomainListDataProvider.
 */
package com.tencent.tbs.common.baseinfo;

import com.tencent.common.utils.UrlUtils;
import com.tencent.mtt.video.internal.util.DomainMatcher;

import java.util.ArrayList;

public class DomainListDataProvider {
	private static final DomainListDataProvider videoInstance = new DomainListDataProvider();

	public static DomainListDataProvider getVideoInstance() {
		return videoInstance;
	}

	public boolean isUrlInDomainList(int reqSrc, int listId, String url) {
		ArrayList<String> list = TbsDomainListDataProvider.getInstance(reqSrc).getDomainList(listId);
		if (list == null) {
			return false;
		}
		DomainMatcher matcher = new DomainMatcher();
		matcher.setDomainList(list);
		return matcher.matches(UrlUtils.getHost(url));
	}
}
