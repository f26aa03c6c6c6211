package app.activity.attachment

import com.evdetia.gameshell.activity.attachment.UrlLoadingAttachment

/**
 * Opens the links followed from the game page in the plain link screen, with only their URL.
 */
class UrlOnlyAttachment : UrlLoadingAttachment()
