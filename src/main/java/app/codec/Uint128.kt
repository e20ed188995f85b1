/*
 * Stores an unsigned 128-bit value as two 64-bit halves and converts it to and from decimal text.
 * parse reads the digits in groups of up to nine and folds each group into a running total, which
 * it multiplies by 10^9 before adding the group. After every step it divides the new total back to
 * confirm the step. toString reverses this by dividing by 10^9 again and again and prepending each
 * remainder as a digit group. The private multiply and divide helpers split each half into 32-bit
 * limbs, so every intermediate value fits in a ULong.
 */
package app.codec

/**
 * Minimalistic unsigned 128-bit integer implementation using two ULong values.
 *
 * high: UInt64
 * low: UInt64
 * value = (high << 64L) | low
 */
class Uint128 private constructor(
    val high: ULong, // higher 64 bits
    val low: ULong, // lower 64 bits
) : Comparable<Uint128> {

    companion object {
        /**
         * Serves as the stop condition in toString and as the early result for zero in parse and
         * divide.
         */
        private val ZERO = Uint128(ULong.MIN_VALUE, ULong.MIN_VALUE)

        private fun plus(a: Uint128, b: Uint128): Uint128 {
            val lo = a.low + b.low
            // Unsigned addition wraps, so a sum smaller than an operand means a carry. For
            // example, a.low = ULong.MAX_VALUE and b.low = 1 give lo = 0, so carry is 1. Overflow
            // of the high half is not detected here.
            val carry = if (lo < a.low) 1uL else 0uL
            return Uint128(a.high + b.high + carry, lo)
        }

        private data class DivisionResult(
            val quotient: Uint128,
            val remainder: UInt,
        )

        private fun divide(
            dividend: Uint128,
            divisor: Int,
        ): DivisionResult {
            if (dividend.high == ULong.MIN_VALUE && dividend.low == ULong.MIN_VALUE) {
                return DivisionResult(
                    quotient = ZERO,
                    remainder = 0u,
                )
            }
            val maxUInt = 0xFFFFFFFFuL
            /**
             * topLo holds the upper 32 bits of high, topHi its lower 32 bits, and likewise midLo
             * and midHi for low, from most to least significant.
             */
            val topLo = dividend.high shr Int.SIZE_BITS
            val topHi = dividend.high and maxUInt
            val midLo = dividend.low shr Int.SIZE_BITS
            val midHi = dividend.low and maxUInt
            val divisor2 = divisor.toUInt().toULong()
            // Long division over 32-bit limbs, carrying each remainder into the next limb
            val quotientTop = topLo / divisor2 and maxUInt
            /**
             * Each remainder is smaller than the divisor, which fits in 32 bits, so shifting it up
             * 32 bits and adding the next limb stays below 2^64.
             */
            val modulusTop = (topLo % divisor2 shl Int.SIZE_BITS) + topHi
            val quotientHigh = modulusTop / divisor2 and maxUInt
            val modulusHigh = (modulusTop % divisor2 shl Int.SIZE_BITS) + midLo
            val quotientLow = modulusHigh / divisor2 and maxUInt
            val modulusLow = (modulusHigh % divisor2 shl Int.SIZE_BITS) + midHi
            val quotientBottom = modulusLow / divisor2 and maxUInt
            /**
             * The final remainder is smaller than the divisor, so the conversion to UInt below is
             * exact.
             */
            val modulusBottom = modulusLow % divisor2
            return DivisionResult(
                quotient = Uint128(
                    high = (quotientTop shl Int.SIZE_BITS) + quotientHigh,
                    low = (quotientLow shl Int.SIZE_BITS) + quotientBottom,
                ),
                remainder = modulusBottom.toUInt(),
            )
        }

        private fun multiply(
            a: Uint128,
            factor: Int,
        ): Uint128 {
            val maxUInt = 0xFFFFFFFFuL
            val topLo = a.high shr Int.SIZE_BITS
            val topHi = a.high and maxUInt
            val midLo = a.low shr Int.SIZE_BITS
            val midHi = a.low and maxUInt
            val multiplier2 = factor.toUInt().toULong()
            // Each limb times a 32-bit factor fits in 64 bits, and the upper 32 bits of each
            // product carry into the next limb. Bits carried past the top limb are lost, and
            // parse's division check detects that loss.
            val productBottom = midHi * multiplier2
            val productLow = midLo * multiplier2 + (productBottom shr Int.SIZE_BITS)
            val productHigh = topHi * multiplier2 + (productLow shr Int.SIZE_BITS)
            val productTop = topLo * multiplier2 + (productHigh shr Int.SIZE_BITS)
            return Uint128(
                high = (productTop shl Int.SIZE_BITS) + (productHigh and maxUInt),
                low = (productLow shl Int.SIZE_BITS) + (productBottom and maxUInt),
            )
        }

        /**
         * Parses a non-empty string containing only digits (optionally with leading zeros) into a [Uint128] value.
         *
         * @throws IllegalArgumentException if [startString] is empty or contains invalid characters.
         */
        fun parse(startString: String): Uint128 {
            require(startString.isNotEmpty())
            var remainingString = startString
            if (remainingString[0] == '0') {
                if (remainingString.length == 1) {
                    return ZERO
                }
                // An input made only of zeros becomes empty here and yields ZERO.
                remainingString = remainingString.replaceFirst("^0+".toRegex(), "")
                if (remainingString.isEmpty()) {
                    return ZERO
                }
            }
            var currentSum: Uint128 = ZERO
            while (remainingString.isNotEmpty()) {
                // The first group takes the leftover length, and every later group has exactly
                // nine digits. For example, 20 digits give 20 % 9 = 2, so the groups are 2, 9 and
                // 9 digits long.
                val nextStringLength: Int = when (remainingString.length % 9) {
                    0 -> 9
                    else -> {
                        remainingString.length % 9
                    }
                }
                // A group holding a non-digit makes toUInt throw before any arithmetic happens.
                val nextNumber: UInt = remainingString.substring(0, nextStringLength).toUInt()
                val nextSum = plus(multiply(currentSum, 1_000_000_000), Uint128(ULong.MIN_VALUE, nextNumber.toULong()))
                // Rejects a step whose result does not divide back into the previous sum and chunk.
                val check = divide(nextSum, 1_000_000_000)
                // A result that overflowed 128 bits divides back to a different quotient, so
                // values above the 128-bit range are rejected here.
                require(check.quotient == currentSum && check.remainder == nextNumber)
                remainingString = remainingString.substring(nextStringLength)
                currentSum = nextSum
            }
            return currentSum
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        other as Uint128
        if (high != other.high) {
            return false
        }
        if (low != other.low) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = high.hashCode()
        result = 31 * result + low.hashCode()
        return result
    }

    /**
     * ULong comparison is unsigned. The low halves decide the order only when the high halves are
     * equal.
     */
    override fun compareTo(other: Uint128): Int {
        val high = this.high.compareTo(other.high)
        if (high == 0) {
            return this.low.compareTo(other.low)
        }
        return high
    }

    override fun toString(): String {
        var currentValue: Uint128 = this
        var accumulator: StringBuilder? = null
        while (true) {
            // Each pass peels off the lowest nine decimal digits. For example, 1000000005 first
            // gives remainder 5, which is stored as "000000005". The next pass gives remainder 1
            // with quotient zero, which produces "1000000005".
            val divisionResult = divide(currentValue, 1_000_000_000)
            currentValue = divisionResult.quotient
            val current = divisionResult.remainder.toString()
            // The most significant group is added without padding, so the result has no leading
            // zeros.
            if (currentValue == ZERO) {
                return accumulator?.let {
                    it.insert(0, current)
                    it.toString()
                } ?: current
            }
            if (accumulator == null) {
                // The builder is created only when the value has more than one digit group.
                accumulator = StringBuilder(38)
            }
            accumulator.insert(0, current)
            val padding = 9 - current.length
            accumulator.insert(0, "0".repeat(padding))
        }
    }
}
