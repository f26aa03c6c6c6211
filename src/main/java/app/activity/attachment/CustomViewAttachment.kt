package app.activity.attachment

/**
 * The main screen's CustomView slot; it adds nothing of its own.
 */
class CustomViewAttachment : Attachment()
