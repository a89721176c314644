/*
 * Copies two R.style ids, upg_mydialog and Transparent, into public static final ints.
 */
package tv.quaritix.android.appupdate;

public final class UpgradeStyleIds {
	   public static final int upg_mydialog = R.style.upg_mydialog;
	    public static final int Transparent = R.style.Transparent;
}
