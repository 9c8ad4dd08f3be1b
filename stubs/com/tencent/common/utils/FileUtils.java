/*
 * Stand-in for the maker's common utility library: quiet closing and deleting of files.
 */
package com.tencent.common.utils;

import java.io.Closeable;
import java.io.File;

public class FileUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Deletes a file, or a directory with everything in it; failures are ignored.
	 */
	public static void deleteQuietly(File file) {
		if (file == null) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteQuietly(child);
			}
		}
		file.delete();
	}
}
