/*
 * Copies R.drawable ids into public static final ints, each named like the resource it copies, so
 * code can refer to these drawables through this class.
 */
package tv.quaritix.android.appupdate;

public final class UpgradeDrawableIds {
	  public static final int upg_tipdialog_bg = R.drawable.upg_tipdialog_bg;
	    public static final int upg_ready = R.drawable.upg_ready;
	    public static final int upg_progress_fg = R.drawable.upg_progress_fg;
	    public static final int upg_progress_bg = R.drawable.upg_progress_bg;
	    public static final int upg_notice_bg = R.drawable.upg_notice_bg;
	    public static final int upg_error = R.drawable.upg_error;
	    public static final int upg_def_icon = R.drawable.upg_def_icon;
	    public static final int upg_btn_selected = R.drawable.upg_btn_selected;
	    public static final int upg_btn_default = R.drawable.upg_btn_default;
	    /**
	     * Eight numbered loading drawables, listed from 008 down to 001; the listing order has no
	     * effect on the values.
	     */
	    public static final int upg_loading008 = R.drawable.upg_loading008;
	    public static final int upg_loading007 = R.drawable.upg_loading007;
	    public static final int upg_loading006 = R.drawable.upg_loading006;
	    public static final int upg_loading005 = R.drawable.upg_loading005;
	    public static final int upg_loading004 = R.drawable.upg_loading004;
	    public static final int upg_loading003 = R.drawable.upg_loading003;
	    public static final int upg_loading002 = R.drawable.upg_loading002;
	    public static final int upg_loading001 = R.drawable.upg_loading001;
	    public static final int upg_ic_launcher = R.drawable.upg_ic_launcher;
	    /**
	     * The last three fields keep their plain names without the upg_ prefix, matching the
	     * resources they copy.
	     */
	    public static final int common_btn_selector = R.drawable.common_btn_selector;
	    public static final int common_btn_text_selector = R.drawable.common_btn_text_selector;
	    public static final int ic_launcher = R.drawable.ic_launcher;
}
