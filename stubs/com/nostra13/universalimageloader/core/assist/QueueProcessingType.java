/* Replacement for Universal Image Loader's task queue order (written from its callers). */
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType { FIFO, LIFO }
