/*
 * Replacement for Universal Image Loader's failure reason (written from its callers): why an image
 * could not be shown, as the loading listener receives it.
 */
package com.nostra13.universalimageloader.core.assist;

public class FailReason {

    public enum FailType { IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN }

    public final FailType type;
    public final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }
}
