/*
 * Keeps one shared UpgradeCallback in a lazily created single holder, reached through getInstance.
 */
package tv.quaritix.android.appupdate;

public class UpgradeCallbackHolder {

	private UpgradeCallback callback;

	private UpgradeCallbackHolder(){
		
	}
	
	public UpgradeCallback getCallback() {
		return callback;
	}

	public void setUpgradeCallback(UpgradeCallback callback) {
		this.callback = callback;
	}
	
	private static UpgradeCallbackHolder instance;
	
	/**
	 * The first call creates the holder; later calls return that same object.
	 */
	public static UpgradeCallbackHolder getInstance(){
		if(instance==null){
			instance = new UpgradeCallbackHolder();
		}
		return instance;
	}

}
