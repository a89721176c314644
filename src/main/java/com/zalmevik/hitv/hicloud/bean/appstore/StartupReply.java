package com.zalmevik.hitv.hicloud.bean.appstore;

/**
 * The start-up pictures: the PictureListReply that the start-up picture answer is read into.
 */
public class StartupReply extends PictureListReply {

	private static final long serialVersionUID = 1L;

}
