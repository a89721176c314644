/*
 * Produces the home page body by reading index.html from assets as one string and writing it as
 * UTF-8.
 */
package com.zalmevik.store.tv.web;

import com.zalmevik.store.tv.crashreport.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class HomePageWriter implements ContentProducer {
    final HomePageHandler                       owner;

    HomePageWriter(HomePageHandler homepagehandler) {
        owner = homepagehandler;
    }

    public void writeTo(OutputStream outputstream) throws IOException {
        OutputStreamWriter outputstreamwriter = new OutputStreamWriter(
                outputstream, "UTF-8");
        outputstreamwriter.write(StreamUtils.readAssetAsString(owner.context, "index.html"));
        // The writer is not closed, so this flush is what moves its buffered characters into the
        // response stream.
        outputstreamwriter.flush();
    }

}
