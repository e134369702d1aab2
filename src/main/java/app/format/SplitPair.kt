/*
 * Splits a comma-separated string into its first two fields. Missing fields are empty, and later
 * fields are ignored.
 */
package app.format

class SplitPair(s: String?) {

    val first: String
    val second: String

    init {
        if(s.isNullOrEmpty()) {
            first = ""
            second = ""
        } else {
            val split = s.split(",")
            first = if(split.isNotEmpty()) split[0] else ""
            second = if(split.size>1) split[1] else ""
        }
    }
}
