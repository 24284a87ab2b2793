/*
 * Empties the main activity's cache directory recursively and leaves the directory itself in
 * place.
 */
package com.zalrorix.biztwitter_package252.picmanager;

import java.io.File;

import com.zalrorix.biztwitter_package252.constant.Constants;

/**
 * 缓存文件管理
 */
public class FileManager {

	// 清空应用的缓存目录
	public void deleteAllCacheFile() {
		deleteContent(Constants.mainActivity.getCacheDir());
	}

	private void deleteContent(File dir) {
		// listFiles returns null for a plain file, which ends the recursion; each subdirectory is
		// emptied before it is deleted.
		File[] files = dir.listFiles();
		if (files != null)
			for (File file : files) {
				deleteContent(file);
				file.delete();
			}
	}
}
