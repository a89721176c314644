/*
 * Callback reporting an upgrade's version, status, percent, file name and path.
 */
package tv.quaritix.android.appupdate;

public interface UpgradeCallback {
	public void onUpgradeStatus(int version,int status,int percent,String fileName,String path);
}
