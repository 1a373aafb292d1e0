package unnamed

import timber.log.Timber

/**
 * Reports broken states found at run time, such as a layout missing a view that its binding needs.
 */
object ErrorReporter {

    /**
     * Logs [message] as an error (sent on to crash reporting) and returns; the caller carries on
     * without the missing part.
     */
    @JvmStatic
    fun report(message: String) {
        Timber.e(IllegalStateException(message), message)
    }

    /**
     * Throws a NullPointerException with [message], as a generated view binding does for a
     * missing required view.
     */
    @JvmStatic
    fun fail(message: String): Nothing {
        throw NullPointerException(message)
    }
}
