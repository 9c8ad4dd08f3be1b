/*
 * Stand-in for the maker's server-fed domain lists: the numbered lists of one request source,
 * read from the plain data file domain_lists_<source>.properties beside this class
 * (list number = comma-separated host patterns).
 */
package com.tencent.tbs.common.baseinfo;

import android.util.SparseArray;

import com.tencent.common.utils.FileUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class TbsDomainListDataProvider {
	private static final SparseArray<TbsDomainListDataProvider> instances = new SparseArray<>();
	private final Properties lists = new Properties();

	private TbsDomainListDataProvider(int reqSrc) {
		InputStream in = TbsDomainListDataProvider.class.getResourceAsStream(
				"domain_lists_" + reqSrc + ".properties");
		try {
			if (in != null) {
				lists.load(in);
			}
		} catch (Exception e) {
		} finally {
			FileUtils.closeQuietly(in);
		}
	}

	public static synchronized TbsDomainListDataProvider getInstance(int reqSrc) {
		TbsDomainListDataProvider instance = instances.get(reqSrc);
		if (instance == null) {
			instance = new TbsDomainListDataProvider(reqSrc);
			instances.put(reqSrc, instance);
		}
		return instance;
	}

	/**
	 * The patterns of the numbered list, or null when the source has no such list.
	 */
	public ArrayList<String> getDomainList(int listId) {
		String patterns = lists.getProperty(String.valueOf(listId));
		return patterns == null ? null : new ArrayList<>(Arrays.asList(patterns.trim().split("\\s*,\\s*")));
	}
}
