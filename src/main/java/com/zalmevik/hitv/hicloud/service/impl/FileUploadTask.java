/*
 * Uploads one local file through a shared BlogUploader as a Callable, and turns the server's text
 * reply into an UploadInfo. The constructor fails fast if the file is missing. It then fills the
 * uploader's blogFileTypes cache from the account service's blog bind status if the cache is
 * empty, and runs the uploader's format check once per requested blog id. call() delegates to
 * upload(). upload() returns early with the uploader parameter's error info, or sends the file and
 * parses the reply.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.BlogInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.FileFormatException;
import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;
import com.zalmevik.hitv.hicloud.bean.sns.UploaderParam;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.parser.UploadInfoParser;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

class FileUploadTask implements Callable{

	/**
	 * Shared collaborator that supplies the log tag, the blogFileTypes cache, the format check,
	 * the upload parameters and the transport itself.
	 */
	final BlogUploader uploader;
    @Override
    public UploadInfo call(){
	 	 return upload();	
    }
	
	/**
	 * Set once by the constructor and read by upload(); it always refers to a path that existed
	 * when the task was created.
	 */
	File file = null;	
	public FileUploadTask(BlogUploader uploader,String filename,HiSDKInfo hiSDKInfo,List blogIds)throws FileFormatException,FileNotFoundException{
		 this.uploader = uploader;
		
		 file = new File(filename);
		 // Checked before any network call, so a missing path throws FileNotFoundException without
		 // contacting the account service.
		 if (!file.exists()) {
			 throw new FileNotFoundException();
		 }
		
		 HiCloudAccountService accountService = HiCloudServiceFactory.getHiCloudAccountService(hiSDKInfo);
		  // without target blogs only the general file format check is done
		  if(blogIds == null || blogIds.size() == 0){		
				 SDKUtil.log(uploader.logTag, "file format: "+uploader.checkFileFormat(file,null,null));
				 return;
		  }	
		
		  // cache the accepted file types of every bound blog
		  if(uploader.blogFileTypes.isEmpty()){
				// Runs only while blogFileTypes is empty, so the first task for a given uploader
				// pays for this request and later tasks reuse the cached map.
				BlogStatusReply reply = accountService.getBlogBindStatus(hiSDKInfo.getToken()); 
                SDKUtil.log(uploader.logTag, "reply is empty ");
				if(reply != null){
                     List blogList = reply.getBlogList();
                     if(blogList != null && blogList.size() > 0){
                    	 for(int i=0;i<blogList.size();i++){                    		 
    						 // Keys are the string form of the blog id, so the String ids in
    						 // blogIds below can be looked up directly.
    						 String str = String.valueOf(((BlogInfo)blogList.get(i)).getBlogId());
    				         SDKUtil.log(uploader.logTag, "blogIds: "+str+" "+((BlogInfo)blogList.get(i)).getFileTypes().length);
    				     	 if (!TextUtils.isEmpty(str)){
    				     		 uploader.blogFileTypes.put(str,((BlogInfo)blogList.get(i)).getFileTypes());
    				     	 }
                    	 }	
                     }
				 }		
           }
		  
           for(int i=0;i<blogIds.size();i++){
				 String blogID = (String)blogIds.get(i);
		         SDKUtil.log(uploader.logTag, "thirdBlogId: "+blogID); 
		         // An empty id checks the file with no type list and then stops the loop, so ids
		         // after it are not checked.
		         if(TextUtils.isEmpty(blogID)){
		        	 SDKUtil.log(uploader.logTag, "file format: "+uploader.checkFileFormat(file,null,blogID));
		        	 break;
		         }	    		         
		     	 // Blogs found in the cache are checked against their own accepted types; unknown
		     	 // ids fall back to the check with a null type list.
		     	 if(uploader.blogFileTypes.containsKey(blogID)){
		     		 SDKUtil.log(uploader.logTag, "contains blog ID "+blogID+": "+uploader.checkFileFormat(file,(String[])uploader.blogFileTypes.get(blogID),blogID)); 
		     	 }else{
		    		 SDKUtil.log(uploader.logTag, "imgFileTypes is empty "+uploader.checkFileFormat(file,null,blogID));
		     	 }
           }
	}
	
    public UploadInfo upload(){
    	UploadInfo uploadInfo = null;
    	UploaderParam param = uploader.getUploaderParam();
        // A parameter that already carries error info short-circuits. The returned UploadInfo
        // holds only that error and no upload is attempted.
        if(param != null && param.getErrorInfo()!= null){
      	    uploadInfo = new UploadInfo();
        	uploadInfo.setErrorInfo(param.getErrorInfo());
        }else{
    		String result = uploader.upload(file,uploader.buildUploaderParams(uploader.getUploaderParam()));	
    		SDKUtil.log(uploader.logTag, "after upload: "+result);		
    		// An empty reply, or an IOException while parsing, leaves uploadInfo null, so callers
    		// must handle a null result.
    		if(!TextUtils.isEmpty(result)){
 	            	UploadInfoParser uploadInfoParser = new UploadInfoParser();
 					try {
 						uploadInfo = uploadInfoParser.parse(result);
 				     } catch (IOException e) {
 					     e.printStackTrace();
 				     }
            }
        }
    	return uploadInfo;
    }
}
