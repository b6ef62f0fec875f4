/*
 * Reads and writes whole files as bytes or text, and reads text from the app's assets. Every
 * method catches its I/O failures, prints the stack trace and falls back instead of throwing.
 * readFileBytes returns null, the text readers return what was read so far or an empty string, and
 * the writers leave the file missing or partly written.
 */
package com.belvelin.common.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public static byte[] readFileBytes(File file) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            // The file is copied through a 1000-byte chunk buffer into a growing in-memory buffer,
            // so the whole file is held in memory at once.
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return buffer;
    }

    public static void writeBytesToFile(byte[] bfile, String filePath, String fileName) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {// 判断文件目录是否存在
                // mkdirs also creates any missing parent directories; if it fails, opening the
                // file below throws and the exception is logged.
                dir.mkdirs();
            }
            File file = new File(filePath + File.separator + fileName);
            // An existing file with that name is overwritten from the start.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Closing the buffered stream flushes it and also closes fos, so the second close on
            // fos then has no effect.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    ThrowableExtension.printStackTrace(e1);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    ThrowableExtension.printStackTrace(e1);
                }
            }
        }
    }

    public static String readAssetText(Context context, String assetFilePath) {
        StringBuilder content = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(assetFilePath), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them
                // and "a\nb" becomes "ab".
                content.append(line);
            }
            bufReader.close();
            inputReader.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return content.toString();
    }

    public static void writeTextFile(String fullFileName, String content) {
        File file = new File(fullFileName);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // getBytes uses the platform default charset. The parent directory must already exist,
            // or the FileNotFoundException is only logged.
            outStream.write(content.getBytes());
            outStream.close();
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String readTextFile(String fullFileName) {
        String result = "";
        try {
            FileInputStream fis = new FileInputStream(fullFileName);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = br.readLine()) != null) {
                // As in readAssetText, line breaks are dropped, but here the bytes are decoded
                // with the platform default charset rather than UTF-8.
                result += line;
            }
            br.close();
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
