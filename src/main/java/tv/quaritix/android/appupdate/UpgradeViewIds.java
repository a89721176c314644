/*
 * Copies R.id ids into public static final ints named like the views they identify.
 */
package tv.quaritix.android.appupdate;

public final class UpgradeViewIds {
	/**
	 * Some names, such as progressBar1, continue_ts and exit_ts, are kept exactly as the resource
	 * ids spell them.
	 */
	public static final int upg_dialog_bg = R.id.upg_dialog_bg;
    public static final int progressBar1 = R.id.progressBar1;
    public static final int errordesc = R.id.errordesc;
    public static final int continue_ts = R.id.continue_ts;
    public static final int exit_ts = R.id.exit_ts;
    public static final int icon = R.id.icon;
    public static final int appicon = R.id.appicon;
    public static final int appname = R.id.appname;
    public static final int localversion = R.id.localversion;
    public static final int newversion = R.id.newversion;
    public static final int rate = R.id.rate;
    public static final int scroll_bar = R.id.scroll_bar;
    public static final int notice = R.id.notice;
    public static final int forceintro = R.id.forceintro;
}
