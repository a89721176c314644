/*
 * Writes the short upload result for XMLHttpRequest callers: the uploadsucess or uploadfalse
 * string resource, logged and sent as UTF-8 text.
 */
package com.zalmevik.store.tv.web;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class UploadResultWriter implements ContentProducer {
    final FileUploadHandler owner;
    final boolean             success;

    UploadResultWriter(FileUploadHandler fileuploadhandler, boolean uploadSucceeded) {
        owner = fileuploadhandler;
        success = uploadSucceeded;
    }

    public void writeTo(OutputStream outputstream) throws IOException {
    	String result = "";

        OutputStreamWriter outputstreamwriter = new OutputStreamWriter(
                outputstream, "UTF-8");
        if(success)
        	result = owner.context.getResources().getString(
					R.string.uploadsucess);
        else
        	result = owner.context.getResources().getString(
					R.string.uploadfalse);
		HiLog.d("web,上传结果：" + result);

		outputstreamwriter.write(result);
        // Without this flush the buffered string would not reach the response, since the writer is
        // not closed.
        outputstreamwriter.flush();

    }

}
