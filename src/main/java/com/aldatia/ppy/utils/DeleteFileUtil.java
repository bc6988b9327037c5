/*
 * Deletes a single file or a whole directory tree by path, printing a message to standard output
 * for each success or failure. delete checks that the path exists and then calls deleteFile or
 * deleteDirectory. deleteDirectory removes the children first, recursing into subdirectories, and
 * then removes the now-empty directory. Every method reports success as a boolean.
 */
package com.aldatia.ppy.utils;

import java.io.File;

public class DeleteFileUtil {

    /**
     * 删除单个文件或者文件夹及其文件夹下的内容
     *
     * @param path 要删除的文件/文件夹 路径
     * @return 删除结果
     */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + path + "不存在！");
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(path);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(path);
            }
        }
    }

    /**
     * 删除单个文件
     *
     * @param path 被删除文件的路径
     * @return 删除结果
     */
    public static boolean deleteFile(String path) {
        boolean flag = false;
        File file = new File(path);
        // 路径存在且为文件则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + path + "成功！");
                flag = true;
            } else {
                System.out.println("删除单个文件" + path + "失败！");
            }
        } else {
            System.out.println("删除单个文件失败：" + path + "不存在！");
        }
        return flag;
    }

    /**
     * 删除文件夹名字及其文件夹下的内容
     *
     * @param path 要删除的路径名
     * @return 删除结果
     */
    public static boolean deleteDirectory(String path) {
        //判断path是否以文件分隔符结尾，不是的话添加文件分隔符
        if (!path.endsWith(File.separator)) {
            // Adding the separator changes only the printed message, since File normalizes it away
            // when building dirFile.
            path = path + File.separator;
        }
        File dirFile = new File(path);
        // 如果dir对应的文件不存在，或者不是一个文件夹，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + path + "不存在！");
            return false;
        }
        boolean flag = true;
        // 以下为删除文件夹下的文件
        File[] files = dirFile.listFiles();
        // Stops at the first child that cannot be deleted, which leaves the remaining children and
        // the directory itself in place; entries that are neither file nor directory are skipped.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) { // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + path + "成功！");
            return true;
        } else {
            return false;
        }
    }
}
