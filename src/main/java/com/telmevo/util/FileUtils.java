package com.telmevo.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

public final class FileUtils {

	/**
	 * Write the file.
	 * 
	 * @param content
	 * @param filename
	 */
	public static void write(String content, String filename) {
		// 判断SD卡是否挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "dayu"
					+ File.separator + filename);
			// Both read and write create the dayu folder on external storage if missing.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			PrintStream p = null;
			try {
				// false truncates any existing file; println adds a line separator. Failures are
				// silently ignored.
				p = new PrintStream(new FileOutputStream(file, false));
				p.println(content);
			} catch (Exception e) {
			} finally {
				if (p != null) {
					p.close();
				}
			}
		}
	}

	/**
	 * Read the file.
	 * 
	 * @return file content, or null on failure
	 */
	public static String read(String filename) {
		// 判断SD卡是否挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "dayu"
					+ File.separator + filename);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			StringBuilder sb = new StringBuilder();
			Scanner in = null;
			try {
				in = new Scanner(new FileInputStream(file));
				// Lines are read whole and joined with '\n'; the trailing line separator added by
				// write is dropped, so "a b\n" reads back as "a b".
				while (in.hasNextLine()) {
					sb.append(in.nextLine()).append('\n');
				}
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 1);
				}
				return sb.toString();
			} catch (Exception e) {
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}
		// Returned when storage is not mounted or reading fails.
		return null;
	}

}
