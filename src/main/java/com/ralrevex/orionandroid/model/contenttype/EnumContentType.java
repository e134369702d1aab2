package com.ralrevex.orionandroid.model.contenttype;

/**
 * The legal texts the terms dialogs show. The order is fixed: the dialogs scroll to list position
 * ordinal() (terms, privacy policy, impressum) and OptInDialogFragment branches on it.
 */
public enum EnumContentType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    IMPRESSUM
}
