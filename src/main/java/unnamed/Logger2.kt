package unnamed

/**
 * String helpers.
 */
object Logger2 {

    /** [value] followed by [suffix], for example (1, "0") gives "10". */
    @JvmStatic
    fun concat(value: Int, suffix: String): String = value.toString() + suffix
}
