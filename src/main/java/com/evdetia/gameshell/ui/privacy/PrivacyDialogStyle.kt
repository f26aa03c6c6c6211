package com.evdetia.gameshell.ui.privacy

/**
 * The buttons a privacy dialog shows: Agree and Cancel, or one Confirm.
 */
enum class PrivacyDialogStyle {
    /**
     * AgreeCancel lets the user refuse; Confirm offers only acknowledgement.
     */
    AgreeCancel,
    Confirm,
}
