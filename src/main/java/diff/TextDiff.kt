/*
 * Exposes a text diff's deletions, insertions and changes, each as an index array and as ranges of
 * start index and length.
 */
package diff

public interface TextDiff {
    public val deletions: IntArray
    public val deletionRanges: Array<Range>

    public val insertions: IntArray
    public val insertionRanges: Array<Range>

    public val changes: IntArray
    public val changeRanges: Array<Range>

    public data class Range(val startIndex: Int, val length: Int)
}
