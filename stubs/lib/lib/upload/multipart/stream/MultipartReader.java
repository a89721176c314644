package lib.upload.multipart.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.fileupload.MultipartStream;

/**
 * Stand-in for the outside multipart reader that web/FileUploadHandler reads uploads with (no registry
 * serves it under this name): the parsing is handed on to commons-fileupload's MultipartStream.
 */
public class MultipartReader extends MultipartStream {

	public MultipartReader(InputStream input, byte[] boundary, int bufSize, MultipartStream.ProgressNotifier notifier) {
		super(input, boundary, bufSize, notifier);
	}

	/** Skips the preamble; true when a first part follows. */
	public boolean findFirstPart() throws IOException {
		return skipPreamble();
	}

	/** Writes the current part's body to the stream. */
	public long readBody(OutputStream output) throws IOException {
		return readBodyData(output);
	}

	/** Reads the boundary after a part; true when another part follows. */
	public boolean findNextPart() throws IOException {
		return readBoundary();
	}
}
