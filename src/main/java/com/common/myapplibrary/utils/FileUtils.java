/*
 * Writes bytes into app-specific picture storage and pulls file names out of slash-separated
 * paths.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 保存文件到应用的图片目录
     */
    public static void savaFileToSD(Context context, String fileName, byte[] bytes) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        // A file with the same name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * 路径中带后缀的文件名，如 /a/b/c.jpg -> c.jpg
     */
    public static String getFileNameWithSuffix(String path) {
        int start = path.lastIndexOf('/');
        // With no slash, the whole string is the name; a trailing slash gives an empty string.
        return start == -1 ? path : path.substring(start + 1);
    }

    /**
     * 路径中不带后缀的文件名，如 /a/b/c.jpg -> c
     */
    public static String getFileName(String path) {
        String name = getFileNameWithSuffix(path);
        int end = name.lastIndexOf('.');
        // Only the last dot is cut: "a.tar.gz" gives "a.tar", and ".hidden" gives an empty string.
        return end == -1 ? name : name.substring(0, end);
    }
}
