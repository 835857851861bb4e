// Stand-in for the fuzzy string matching library's match result (a matched value and its score),
// which no served package provides under this name.
package stringmatching

class StringMatch(private val matchedValue: Any, private val matchScore: Int) {
    fun value(): Any = matchedValue
    fun score(): Int = matchScore
}
