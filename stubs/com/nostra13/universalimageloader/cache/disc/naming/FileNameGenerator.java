/* Replacement for Universal Image Loader's disk cache file namer type (written from its callers). */
package com.nostra13.universalimageloader.cache.disc.naming;

public interface FileNameGenerator {

    String generate(String imageUri);
}
