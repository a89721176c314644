/*
 * Adapts LoggerImpl so that every level logs under the one tag "HiMarket", folding the caller's
 * subtag into the message with a dash. Each of the six overrides applies the same rewrite and
 * passes it to the parent method of the same level.
 */
package com.zalmevik.cde.store.util;

import com.zalmevik.hitv.logging.android.LoggerImpl;

public class HiLogImpl extends LoggerImpl
{
    final String defaultTag = "HiMarket";
    final String tokenizer = "-";
    @Override
    protected void debug(String subtag, String msg) {
        // For example, subtag "Net" with msg "timeout" is logged as "Net-timeout".
        super.debug(defaultTag, subtag+tokenizer+msg);
    }
    @Override
    protected void error(String subtag, String msg) {
        super.error(defaultTag, subtag+tokenizer+msg);
    }
    @Override
    protected void fetal(String subtag, String msg) {
        super.fetal(defaultTag, subtag+tokenizer+msg);
    }
    @Override
    protected void info(String subtag, String msg) {
        super.info(defaultTag, subtag+tokenizer+msg);
    }
    @Override
    protected void verbose(String subtag, String msg) {
        super.verbose(defaultTag, subtag+tokenizer+msg);
    }
    @Override
    protected void warn(String subtag, String msg) {
        super.warn(defaultTag, subtag+tokenizer+msg);
    }

}
