/* Replacement for Universal Image Loader's image source marker (written from its callers). */
package com.nostra13.universalimageloader.core.assist;

public enum LoadedFrom { NETWORK, DISC_CACHE, MEMORY_CACHE }
