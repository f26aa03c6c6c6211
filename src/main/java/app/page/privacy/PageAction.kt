/*
 * Declares an action that subclasses perform when given the page it starts from.
 */
package app.page.privacy

import app.page.Page

abstract class PageAction {
   abstract fun show(pageFrom: Page)
}
