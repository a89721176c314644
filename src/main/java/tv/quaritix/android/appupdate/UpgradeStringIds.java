/*
 * Copies R.string ids into public static final ints that keep each resource's name, so code can
 * refer to the strings through this class.
 */
package tv.quaritix.android.appupdate;

public final class UpgradeStringIds {
	public static final int upg_app_name = R.string.upg_app_name;
    public static final int upg_tip = R.string.upg_tip;
    public static final int upg_desc = R.string.upg_desc;
    public static final int upg_confirm = R.string.upg_confirm;
    public static final int upg_cancel = R.string.upg_cancel;
    public static final int upg_retry = R.string.upg_retry;
    public static final int upg_close = R.string.upg_close;
    public static final int upg_localversion = R.string.upg_localversion;
    public static final int upg_newversion = R.string.upg_newversion;
    public static final int upg_updateintro = R.string.upg_updateintro;
    public static final int upg_forceintro = R.string.upg_forceintro;
    public static final int upg_readyinstall = R.string.upg_readyinstall;
    public static final int upg_downloading = R.string.upg_downloading;
    /**
     * Separate ids exist for the out-of-space and network-error messages in their download, retry
     * and failure forms.
     */
    public static final int upg_outofspace_dnldfail = R.string.upg_outofspace_dnldfail;
    public static final int upg_neterror = R.string.upg_neterror;
    public static final int upg_outofspace_retry = R.string.upg_outofspace_retry;
    public static final int upg_neterror_download = R.string.upg_neterror_download;
    public static final int upg_outofspace_download = R.string.upg_outofspace_download;
    public static final int upg_noneedupdate = R.string.upg_noneedupdate;
    public static final int upg_waiting = R.string.upg_waiting;
    /**
     * The app_ entries keep their own prefix, unlike the upg_ ids around them.
     */
    public static final int app_notexits = R.string.app_notexits;
    public static final int app_versionlow = R.string.app_versionlow;
    public static final int app_depend = R.string.app_depend;
    public static final int app_prompt = R.string.app_prompt;
    public static final int upg_prompt = R.string.upg_prompt;
    public static final int upg_testrate = R.string.upg_testrate;
}
