/*
 * Creates a directory together with any missing parent directories.
 */
package x.y.afinal.utils;

import java.io.File;

/**
 * 工具类
 */
public class Utils {

	/**
	 * 创建目录（包含多层目录）
	 */
	public static void createFolder(String path) {
		new File(path).mkdirs();
	}
}
