package unnamed

import timber.log.Timber

/**
 * Reports app errors: [report] logs and lets the caller carry on, [fail] throws.
 */
object ErrorReporter {

    @JvmStatic
    fun report(message: String) {
        Timber.e(message)
    }

    @JvmStatic
    fun fail(message: String): Nothing {
        throw IllegalStateException(message)
    }
}
