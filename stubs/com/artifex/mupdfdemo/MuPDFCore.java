/*
 * Stand-in for MuPDF's document core (com.artifex.mupdfdemo.MuPDFCore, a JNI library). It opens
 * the file it is given, checks that it is a PDF and counts its pages: the page objects
 * (/Type /Page) in the file and in its Flate-compressed streams (object streams). It renders
 * nothing; MuPDFPageAdapter shows a placeholder per page.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class MuPDFCore {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM_START = Pattern.compile("(?<!end)stream\\r?\\n");

    private final int pageCount;

    public MuPDFCore(Context context, String path) throws Exception {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new Exception("Cannot open document: " + path + " is not a PDF");
        }
        pageCount = countPages(text);
        if (pageCount == 0) {
            throw new Exception("Cannot open document: no pages found in " + path);
        }
    }

    public int countPages() {
        return pageCount;
    }

    private static int countPages(String text) {
        int count = count(text);
        Matcher matcher = STREAM_START.matcher(text);
        while (matcher.find()) {
            int end = text.indexOf("endstream", matcher.end());
            if (end < 0) {
                break;
            }
            String inflated = inflate(text.substring(matcher.end(), end));
            if (inflated != null) {
                count += count(inflated);
            }
        }
        return count;
    }

    private static int count(String text) {
        int count = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /** The inflated stream, or null when it is not Flate data. */
    private static String inflate(String stream) {
        Inflater inflater = new Inflater();
        inflater.setInput(stream.getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
