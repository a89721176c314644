package com.zalmevik.cde.store;

/**
 * Style resource IDs; dialog_nodim = 2131296259 = 0x7F090003, entry 3 of this type.
 */
public final class R$style {
    public static final int EditTextStyle = 2131296260;
    public static final int buttonstyle = 2131296261;
    public static final int cde_dialogStyle = 2131296266;
    public static final int cde_mydialog = 2131296265;
    public static final int dialog_nodim = 2131296259;
    public static final int labelstyle = 2131296263;
    public static final int mydialog = 2131296258;
    public static final int starstyle = 2131296264;
    public static final int textAppearanceStyle = 2131296267;
    public static final int windowTranslucentStyle = 2131296268;
}
