/*
 * Writes the full result page for plain form uploads. It picks success.html or failed.html from
 * assets by the flag it was built with and encodes the page as UTF-8.
 */
package com.zalmevik.store.tv.web;

import com.zalmevik.store.tv.crashreport.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class UploadPageWriter implements ContentProducer {
    final FileUploadHandler owner;
    final boolean 			success;
    
    UploadPageWriter(FileUploadHandler owner, boolean success) {
        this.success = success;
        this.owner   = owner;
    }

    @Override
    public void writeTo(final OutputStream outStream) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(outStream, "UTF-8");
        String text ;
        if(success)
        	text = StreamUtils.readAssetAsString(owner.context, "success.html");
        else
           	text = StreamUtils.readAssetAsString(owner.context, "failed.html");

        writer.write(text);
        // Flushing is required because the writer is not closed and still holds what it wrote in
        // its buffer.
        writer.flush();
    }

}
