/*
 * Joins two strings in order, first then second, with no separator.
 */
package unnamed

object Strings {

    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
