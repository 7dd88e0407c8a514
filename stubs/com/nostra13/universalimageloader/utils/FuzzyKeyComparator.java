/*
 * Replacement for Universal Image Loader's fuzzy key comparator (written from its callers): memory
 * cache keys ("uri_WxH") are equal when their URIs are.
 */
package com.nostra13.universalimageloader.utils;

import java.util.Comparator;

public class FuzzyKeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return uriOf(key1).compareTo(uriOf(key2));
    }

    private static String uriOf(String key) {
        int end = key.lastIndexOf('_');
        return end < 0 ? key : key.substring(0, end);
    }
}
