/*
 * Holds one image download: its URL, target file and decoded bitmap. Tasks are equal when their
 * file paths match.
 */
package com.beldarex.honghu_sdk;

import android.graphics.Bitmap;

final class ImageDownloadTask {
    Bitmap bitmap;
    String url;
    String filePath;

    ImageDownloadTask(AdService service) {}

    @Override
    public final boolean equals(Object o) {
        ImageDownloadTask other = (ImageDownloadTask) o;
        return filePath.equals(other.filePath);
    }
}
