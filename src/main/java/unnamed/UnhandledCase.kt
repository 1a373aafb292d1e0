package unnamed

/** A value the code has no case for (e.g. an unknown message type): reported, and the caller gives up. */
object UnhandledCase {
    @JvmStatic
    fun report() = ErrorReporter.report("Unhandled case")
}
