package com.zalmevik.hitv.hicloud.account;

/**
 * Style ids. Names mix case, and Resources.getIdentifier matches names exactly, so EditTextStyle
 * and edittextstyle are not the same.
 */
public final class R$style {
    public static final int EditTextStyle = 0x7f090004;
    public static final int buttonstyle = 0x7f090005;
    public static final int dialog_nodim = 0x7f090003;
    public static final int labelstyle = 0x7f090007;
    public static final int mydialog = 0x7f090002;
    public static final int starstyle = 0x7f090008;
    public static final int titlestyle = 0x7f090006;
}
