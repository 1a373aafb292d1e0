package unnamed

/** Small string helpers of the shrunk build. */
object OtUtils {
    /** Two accessibility labels read as one ("Play" + "button"). */
    fun combineLabels(first: String, second: String): String = "$first $second"
}
