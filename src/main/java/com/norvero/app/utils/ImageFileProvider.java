/*
 * Shares files through a FileProvider but reports every URI's MIME type as image/gif, whatever the
 * file holds.
 */
package com.norvero.app.utils;

import android.net.Uri;
import android.support.v4.content.FileProvider;

public class ImageFileProvider extends FileProvider {

    @Override
    public String getType(Uri uri) {
        return "image/gif";
    }
}
