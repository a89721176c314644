/*
 * Runs after a successful sign-on and polls the detail page until it reports logged in, giving up
 * after at most 51 sleeps of 200 ms. It then sends message 1 to the page's handler if a reload is
 * pending, an app was bought, or a download failed or finished. Next it resumes the action chosen
 * before login, based on pageIndex: message 2 for 1, and for 2 to 5 a runnable for the comment,
 * report, grade or share tab posted to the handler. Finally it clears the pending-login flag and
 * resets pageIndex to 0.
 */
package com.zalmevik.store.tv.activity;

import android.os.Message;

import com.zalmevik.hitv.logging.HiLog;

class LoginWaitThread extends Thread {

    /** Enclosing instance to deal with. */
    final LoginReceiver receiver;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    LoginWaitThread(LoginReceiver inInstance) {
        super();
        receiver = inInstance;
    }

    @Override
    public void run() {
        super.run();
        int i = 0;
        while (!receiver.activity.isLoggedIn()) {
            // i counts finished sleeps. At i = 51 the loop exits, capping the wait at 51 × 200 ms
            // = 10.2 s, and the thread then goes on whether or not login completed.
            if (i > 50) {
                break;
            }
            try {
                HiLog.i("--------------------------------------------");
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }

        if (receiver.activity.reloadPending || receiver.activity.buyFlag
                || receiver.activity.downloadFailed || receiver.activity.downloadSuccess) {
            Message msgUpdate = new Message();
            msgUpdate.what = 1;
            receiver.activity.appDetailHandler.sendMessage(msgUpdate);
        } else {
            HiLog.d("do nothing--------------------------");
        }

        if (receiver.activity.pageIndex == 1) {
            HiLog.d("TYPEDOWNLOAD=====");
            Message msgUpdate = new Message();
            msgUpdate.what = 2;
            receiver.activity.appDetailHandler.sendMessage(msgUpdate);
        } else if (receiver.activity.pageIndex == 2) {
            HiLog.d("typecomment=====");
            // The runnable is posted so that the fragment lookup and comment submission run
            // through the page's handler and not on this thread.
            receiver.activity.appDetailHandler.post(new CommentTabRunnable(this));
        } else if (receiver.activity.pageIndex == 3) {
            HiLog.d("TYPEREPORT=====");
            receiver.activity.appDetailHandler.post(new ReportTabRunnable(this));
        } else if (receiver.activity.pageIndex == 4) {
            HiLog.d("TYPEGRADE=====");
            receiver.activity.appDetailHandler.post(new GradeTabRunnable(this));
        } else if (receiver.activity.pageIndex == 5) {
            HiLog.d("TYPESHARE=====");
            receiver.activity.appDetailHandler.post(new ShareTabRunnable(this));
        }

        // These are reset after dispatching, so a later sign-on broadcast does not repeat the same
        // tab action.
        receiver.activity.setLoginPending(false);
        receiver.activity.pageIndex = 0;
    }
}
