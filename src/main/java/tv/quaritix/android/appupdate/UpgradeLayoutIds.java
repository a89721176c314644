/*
 * Copies the R.layout ids of the seven appupg_ dialog layouts into public static final ints of the
 * same names, giving callers one class to reference them through.
 */
package tv.quaritix.android.appupdate;

public final class UpgradeLayoutIds {
	 public static final int appupg_checkspace_dialog = R.layout.appupg_checkspace_dialog;
	    public static final int appupg_def_dialog = R.layout.appupg_def_dialog;
	    public static final int appupg_depend_dialog = R.layout.appupg_depend_dialog;
	    public static final int appupg_downloading_dialog = R.layout.appupg_downloading_dialog;
	    public static final int appupg_noneedupg_dialog = R.layout.appupg_noneedupg_dialog;
	    public static final int appupg_notice_dialog = R.layout.appupg_notice_dialog;
	    public static final int appupg_singlebtn_dialog = R.layout.appupg_singlebtn_dialog;
}
