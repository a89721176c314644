/*
 * Wraps a server upgrade reply together with a mandatory flag and an int state, and builds the
 * local file name for that upgrade from the reply's download URL and version code. isDownloaded
 * joins that name to the path from UpgradeManager's settings and checks the file system for it,
 * logging what it finds.
 */
package tv.quaritix.android.appupdate.download;

import android.content.Context;
import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;

import java.io.File;
import java.io.Serializable;

import tv.quaritix.android.appupdate.UpgradeManager;

/*
 * A download job describes some information about a downloading task.
 */
public class DownloadJob implements Serializable {
    private static final long serialVersionUID = -4648424439420567776L;

    private AppUpgradeReply reply;
    private boolean mandatory;
    /**
     * Starts at 0 and changes only through setState.
     */
    private int state;
    private long size;

    public DownloadJob(Context context, AppUpgradeReply reply, boolean mandatory) {
        this.reply = reply;
        this.mandatory = mandatory;
        // Read once here into a primitive, so getSize keeps returning the size the reply had when
        // the job was built.
        this.size = reply.getSize();
    }

    public boolean isMandatory() {
        return mandatory;
    }

    /** A mandatory upgrade runs silently: its errors show no dialog. */
    public boolean isUpgrading() {
        // Returns the same flag as isMandatory.
        return mandatory;
    }

    /**
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return the reply
     */
    public AppUpgradeReply getReply() {
        return reply;
    }

    /**
     * @return the size
     */
    public long getSize() {
        return size;
    }

    public String getFileName() {
        String fName = reply.getDownloadUrl();
        fName = fName.substring(fName.lastIndexOf("/") + 1);
        if (fName.lastIndexOf(".") == -1) {
            fName += "_" + reply.getVersionCode();
        } else {
            String title = fName.substring(0, fName.lastIndexOf("."));
            String extention = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
            fName = title + "_" + reply.getVersionCode() + "." + extention;
        }
        return fName;
    }
    
    public Boolean isDownloaded(){
         // The settings path is joined with no separator, so it must end with one; the name
         // follows the same rule as DownloadTask2.getFinalFilePath, so a renamed download is
         // found.
         return fileExists(UpgradeManager.getInstance().getSettings().getPath() + getFileName());
    }

    private boolean fileExists(String file) {
        if(new File(file).exists()){
            Log.i("AppUpdate- DownloadJob", file+" already exists!");
            return true;
        }
        Log.i("AppUpdate- DownloadJob", file+" not exists!");
        return false;
    }
}
