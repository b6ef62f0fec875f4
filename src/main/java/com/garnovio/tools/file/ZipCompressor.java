/*
 * Writes the files given at construction into one zip archive, one entry per file, copying each
 * file through one shared 2048-byte buffer. Each entry's name is cut from its file path after the
 * last occurrence of the string passed to zip.
 */
package com.garnovio.tools.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将选择的多个文件压缩输出到某个文件
 */
public class ZipCompressor {
    private String[] files; // 被选中的文件的绝对路径
    private String zipFile; // 压缩后的zip的文件名(带绝对路径)
    private static final int BUFFER_SIZE = 2048;

    /**
     * @param files   被选中文件的绝对路径列表
     * @param zipFile 压缩为zip文件的文件名（带路径）
     */
    public ZipCompressor(String[] files, String zipFile) {
        this.files = files;
        this.zipFile = zipFile;
    }

    /**
     * 将文件列表压缩到zip文件中
     *
     * @param location 截取条目名时所依据的字符串，取其在路径中最后出现位置之后的部分
     */
    public void zip(String location) {
        // A failure is rethrown, so the method returns only when the archive is written.
        try (FileOutputStream dest = new FileOutputStream(zipFile);
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {
            // 输出流的缓冲区
            byte data[] = new byte[BUFFER_SIZE];
            // 循环将选中文件列表中的文件加入压缩文件中
            for (int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi,
                        BUFFER_SIZE);
                // The entry name keeps what follows the last match of location: "/data/logs/a.txt"
                // with "/data/" gives "logs/a.txt". If location does not occur in the path,
                // lastIndexOf returns -1 and the name starts at index location.length() - 1.
                try {
                    // 放入压缩文件中的文件名及路径
                    ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf(location) + location.length()));
                    // putNextEntry closes any previous entry, so each file's bytes land in its own
                    // entry.
                    out.putNextEntry(entry);
                    int count;
                    // read returns -1 at end of file, and count can be less than BUFFER_SIZE, so
                    // only count bytes are written.
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
            out.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
