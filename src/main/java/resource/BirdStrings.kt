package resource

import app.player2.AppContext

/**
 * A string of the app's resources, read through the application context.
 */
fun getBirdString(resId: Int): String = AppContext.getContext().getString(resId)
