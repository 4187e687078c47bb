/*
 * Creates directories and writes text files, reporting each outcome as a small integer code
 * instead of an exception.
 */
package cn.com.norsaren.xmdswz.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具：建目录、保存文本文件
 */
public class FileUtil {

	/**
	 * 建目录(含上级目录)
	 * @return 0 建成，-4 目录已存在，-1 建不成
	 */
	public static int mkDir(String path) {
		File dir = new File(path);
		// Checked first because mkdirs returns false for a directory that already exists, which
		// would otherwise read as -1.
		if (dir.isDirectory())
			return -4;
		return dir.mkdirs() ? 0 : -1;
	}

	/**
	 * 把文本存入文件
	 * @param overwrite 文件已存在时是否覆盖
	 * @return 0 存成，-2 文件已存在而不覆盖，-1 写不成
	 */
	public static int saveTxtToFile(String fileName, String text, boolean overwrite) {
		File file = new File(fileName);
		if (file.exists() && !overwrite)
			return -2;
		// Text is written as GBK, and any existing file is truncated. try-with-resources closes
		// the stream on success and on error.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "GBK")) {
			out.write(text);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}
