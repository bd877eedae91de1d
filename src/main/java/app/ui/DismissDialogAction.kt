/*
 * Shared dialog button handler that just dismisses the dialog it receives.
 */
package app.ui

import com.afollestad.materialdialogs.MaterialDialog

val DismissDialogAction = { it: MaterialDialog -> it.dismiss() }
