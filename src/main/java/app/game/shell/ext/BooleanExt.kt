package app.game.shell.ext

/** A missing Boolean counts as false. */
fun Boolean?.orDefault(): Boolean = this ?: false
