/*
 * Stand-in for MuPDF's outline (table of contents) holder (com.artifex.mupdfdemo): the app only
 * clears it when it opens a new document.
 */
package com.artifex.mupdfdemo;

public class OutlineActivityData {

    private static OutlineActivityData singleton;

    public static void set(OutlineActivityData data) {
        singleton = data;
    }
}
