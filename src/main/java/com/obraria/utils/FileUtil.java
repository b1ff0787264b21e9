/*
 * Deletes depth first, because a directory only deletes when it is empty; listFiles gives null for
 * plain files, which ends the recursion.
 */
package com.obraria.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/** 删除文件，或连同其中的内容删除目录 */
	public static void DeleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				DeleteFile(child);
			}
		}
		file.delete();
	}
}
