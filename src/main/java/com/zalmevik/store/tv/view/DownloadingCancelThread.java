/*
 * Thread started by DownloadingCancelDialogListener after a confirmed cancel; it holds a reference
 * to that listener.
 */
package com.zalmevik.store.tv.view;

class DownloadingCancelThread extends Thread{

	final DownloadingCancelDialogListener listener;
	
	DownloadingCancelThread(DownloadingCancelDialogListener listener){
		this.listener = listener;
	}
	
    @Override
    public void run() {
    }
}
