/*
 * Streams one asset file into an HTTP response body when the entity is written, and opens the
 * asset through the owning AssetHandler's context.
 */
package com.zalmevik.store.tv.web;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ContentProducer;

class AssetWriter implements ContentProducer {
    final AssetHandler                 owner;
    final String path;

    AssetWriter(AssetHandler assethandler, String assetPath) {
        owner = assethandler;
        path = assetPath;
    }

    /**
     * Copies the asset in 1024-byte chunks until read returns -1, then flushes. Read and write
     * errors are printed and swallowed, so a client can receive an empty or partial body with no
     * error status. A missing asset makes open throw, and the outer catch handles that before any
     * byte is written.
     */
    public void writeTo(OutputStream outputstream) {
        InputStream inputstream;
        try {
            inputstream = owner.context.getAssets().open(path);
            if (inputstream != null) {
                byte buf[] = new byte[1024];
                try {
                    do {
                        int count = inputstream.read(buf);
                        if (count == -1) {
                            break;
                        }
                        outputstream.write(buf, 0, count);
                    } while (true);
                    outputstream.flush();
                    Log.d("文件", "写入文件");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The input stream is closed here whether or not the copy finished.
                    try {
                        inputstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
