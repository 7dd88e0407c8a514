/*
 * Replacement for Universal Image Loader's scale type (written from its callers): NONE decodes at
 * full size, IN_SAMPLE_POWER_OF_2 subsamples toward the target size, EXACTLY also scales the result
 * down to fit the target size.
 */
package com.nostra13.universalimageloader.core.assist;

public enum ImageScaleType { NONE, IN_SAMPLE_POWER_OF_2, EXACTLY }
