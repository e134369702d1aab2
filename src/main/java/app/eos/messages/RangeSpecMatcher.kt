/*
 * Checks whether an integer satisfies a text range spec built around one "~", and returns false
 * for a null or malformed spec.
 */
package app.eos.messages

import app.util.parseIntOrDefault

class RangeSpecMatcher {

    fun isWithinRange(value: Int, rangeSpec: String?): Boolean {
        var result = false
        if (rangeSpec == null) {
            return result
        }

        val len = rangeSpec.length
        val index = rangeSpec.indexOf("~")
        // If the tilde is absent, leading or trailing, the spec is a single-number form. Only a
        // tilde strictly inside the text reaches the two-bound branch.
        if (index <= 0 || index == len - 1) {
            val i = rangeSpec.replace("~", "").parseIntOrDefault(-1)
            if (i < 0) {
                return result
            }

            // "~N" is below N, "N~" is N or above, a bare "N" is exactly N
            val testValue = when (index) {
                0 -> value < i
                len - 1 -> value >= i
                else -> value == i
            }

            if (!testValue) {
                return result
            }

        } else {
            val parts = rangeSpec.split(Regex("~")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size != 2 || parts[0].isNullOrEmpty() || parts[1].isNullOrEmpty()) {
                return result
            }

            val left = parts[0].parseIntOrDefault(-1)
            val right = parts[1].parseIntOrDefault(-1)
            // The range is half-open: for "3~7", values 3 through 6 pass and 7 fails. A negative
            // or unparseable bound also fails.
            if (left < 0 || left > value || value >= right) {
                return result
            }
        }

        return true
    }
}
