package com.zalmevik.hitv.hicloud.bean.sns;

/**
 * Thrown when a file to share is of a type the blog does not take.
 */
public class FileFormatException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileFormatException(String message) {
		super(message);
	}
}
