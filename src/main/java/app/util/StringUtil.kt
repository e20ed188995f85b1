/*
 * Collects string helpers for UTF-8 byte counts, cutting by characters or bytes, BigDecimal
 * rounding, Hangul initial-consonant extraction, case-insensitive search, padding, masking and
 * null-tolerant parsing. isEmpty backs isNotEmpty, isContains and lengthCheck, and getByteSize
 * feeds lpad and getCutStringByBytes. Null input yields an empty string, 0 or false rather than
 * throwing in the parsing and checking helpers.
 */
package app.util

import app.common.appendLine
import app.common.transPhoneNumber
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.nio.charset.Charset
import java.text.BreakIterator

object StringUtil {
	@JvmField
	val EMPTY: String = ""

	/**
	 * Counts UTF-8 bytes: 1 per ASCII character and 3 per Hangul syllable, so "a가" gives 4.
	 */
	fun getByteSize( s: String? ): Int {
		if( s == null || s.isEmpty() )
			return 0
		val byteArray: ByteArray?
		byteArray = try {
			val charset = Charset.forName( "UTF-8" )
			s.toByteArray( charset )
		} catch( ignored: UnsupportedEncodingException ) {
			null
		}
		return byteArray?.size ?: 0
	}

	/**
	 * BreakIterator counts user-perceived characters, so a combined sequence is never split. sub
	 * tracks the end of the last boundary taken: "abc" with maxCount 2 gives "ab", and maxCount 0
	 * or less gives "".
	 */
	fun getCutString( value: String, maxCount: Int ): String {
		return try {
			val iterator = BreakIterator.getCharacterInstance()
			iterator.setText( value )
			var sub = 0
			var cut = 0

			while( iterator.next() != BreakIterator.DONE && cut < maxCount ) {
				sub = iterator.current()
				cut++
			}
			value.substring( 0, sub )
		} catch( e: Exception ) {
			LogUtil.e( "StringUtil", "getCutString", e )
			""
		}
	}

	/**
	 * U rounds half up, F floors, C ceils, and any other type truncates toward zero. For -1.25 at
	 * scale 1, U and F give -1.3, while C and the default give -1.2. BigDecimal(double) uses the
	 * exact binary value, so 2.675 with U at scale 2 gives 2.67, since that double lies just below
	 * 2.675.
	 */
	fun getFloatConvert( value: Double, scale: Int, type: String ): Double {
		val bigDecimal = if( type.equals( "U", ignoreCase = true ) ) {
			BigDecimal( value ).setScale( scale, BigDecimal.ROUND_HALF_UP )
		} else if( type.equals( "F", ignoreCase = true ) ) {
			BigDecimal( value ).setScale( scale, BigDecimal.ROUND_FLOOR )
		} else if( type.equals( "C", ignoreCase = true ) ) {
			BigDecimal( value ).setScale( scale, BigDecimal.ROUND_CEILING )
		} else {
			BigDecimal( value ).setScale( scale, BigDecimal.ROUND_DOWN )
		}
		return bigDecimal.toString().toDouble()
	}

	/**
	 * Keeps digits only: "010-12-3" gives "010123".
	 */
	fun getNumberSave( value: String? ): String {
		if( value.isNullOrEmpty() )
			return ""
		val charRemover = Regex( "[^0-9]" )
		return charRemover.replace( value, "" )
	}

	/**
	 * 한글자씩 받은 문자가 몇번째 초성인지 파악 후 초성으로 이루어진 문자열 반환
	 */
	fun getTextChosung( text: String? ): String {
		if( text == null || text.isEmpty() )
			return ""

		val ChoSung = charArrayOf( 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ' )
		val szTemp = StringBuilder()
		for( i in text.indices ) {
			val value = text[i]
			// Precomposed syllables U+AC00 to U+D7A3 are ordered by initial, then 21 medials, then
			// 28 finals, so dividing the offset by 588 gives the initial. For example, '나' is
			// offset 1176, index 2, ㄴ. Other characters are kept and spaces dropped.
			if( value.code >= 0xAC00 && value.code <= 0xD7A3 ) {
				szTemp.append( ChoSung[( value.code - 0xAC00 ) / 28 / 21] )
			} else if( value != ' ' ) {
				szTemp.append( value )
			}
		}
		return szTemp.toString()
	}

	/**
	 * 첫글자 초성
	 */
	fun getTextChosungFristCut(text: String?): String {
		if (text == null || text.isEmpty())
			return "기타"

		val ChoSung = arrayOf("ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ")
		val value = text!![0]
		if (value.code >= 0xAC00) {
			// 한글의 초성 추출
			val cho_idx = ((value.code - 0xAC00) - ((value.code - 0xAC00) % 28)) / 28 / 21

			// Only the first character is read, and subtracting the final-consonant remainder
			// leaves the quotient unchanged. Characters past U+D7A3 give an index of 19 or more
			// and fall back to 기타, as do characters below U+AC00.
			return if (19 > cho_idx && cho_idx >= 0) {
				ChoSung[cho_idx]
			} else {
				"기타"
			}
		}
		return "기타"// 한국어가 아닌 경우 기타로
	}

	fun isContains( s: String?, searchChars: String? ): Boolean {
		return if( isEmpty( s ) || isEmpty( searchChars ) )
			false
		else s!!.contains( searchChars!! )
	}

	fun isContainsIgnoreCase( s: String?, searchChars: String? ): Boolean {
		if( s.isNullOrEmpty() || searchChars.isNullOrEmpty() )
			return false

		val searchLength = searchChars.length
		if( searchLength == 0 ) return true
		val charLower = Character.toLowerCase( searchChars[0] )
		val charUpper = Character.toUpperCase( searchChars[0] )
		// Scans start positions from the last one that still fits down to 0, calling regionMatches
		// only where the first character matches in either case. A search longer than s gives an
		// empty range and false.
		for( i in s.length - searchLength downTo 0 ) {
			val charValue = s[i]
			if( charValue == charLower || charValue == charUpper ) {
				if( s.regionMatches( i, searchChars, 0, searchLength, true ) )
					return true
			}
		}

		return false
	}

	/**
	 * Compares the character count, not bytes.
	 */
	fun lengthCheck( s: String?, length: Int ): Boolean {
		if( isEmpty( s ) ) return false
		return if( s == null ) false else s.length == length
	}

	fun lpad( s: Int, length: Int, ch: Char ): String {
		return lpad( s.toString(), length, ch )
	}

	/**
	 * Padding is measured in UTF-8 bytes: lpad(7, 3, '0') gives "007", and "가" padded to 5 with
	 * '*' gives "**가". A value over the limit is cut by characters, so "12345" to 3 gives "123".
	 * Null or empty yields length copies of ch.
	 */
	fun lpad( s: String?, length: Int, ch: Char ): String {
		if( s.isNullOrEmpty() ) {
			val sb = StringBuilder()
			for( i in 0 until length ) {
				sb.append( ch )
			}
			return sb.toString()
		}

		val byte = getByteSize( s )
		var str: String = s
		if( byte > length ) {
			str = s.substring( 0, minOf( length, s.length ) )
		} else if( byte != length ) {
			val gap = length - byte
			val sb = StringBuilder()
			for( i in 0 until gap ) {
				sb.append( ch )
			}
			str = sb.append( s ).toString()
		}

		return str
	}

	/**
	 * Keeps the first four characters and stars the next four, so "1234567890" gives "1234****90".
	 * Up to 8 characters, everything after the fourth is starred. Fewer than four characters makes
	 * substring throw, so the input comes back unmasked.
	 */
	fun maskingAccount( account: String? ): String {
		if( account.isNullOrEmpty() )
			return EMPTY

		return try {
			if( account.length <= 8 ) {
				account.substring( 0, 4 ) + "*".repeat( account.length - 4 )
			} else {
				account.substring( 0, 4 ) + "*".repeat( 4 ) + account.substring( 8 )
			}
		} catch( ignore: Exception ) {
			account
		}
	}

	/** Appends [value] and the `│` field separator; null gives an empty field. */
	fun addParam( sb: StringBuilder, value: Any? ) {
		sb.append( value?.toString() ?: "" ).append( '│' )
	}

	/** Null, an empty string, collection, map or array count as empty. */
	@JvmStatic
	fun isEmpty( value: Any? ): Boolean = when( value ) {
		null -> true
		is CharSequence -> value.isEmpty()
		is Collection<*> -> value.isEmpty()
		is Map<*, *> -> value.isEmpty()
		is Array<*> -> value.isEmpty()
		else -> false
	}

	@JvmStatic
	fun isNotEmpty( value: Any? ): Boolean = !isEmpty( value )

	/** Numbers as they are; text is trimmed and parsed; anything unparsable gives 0. */
	fun toInteger( value: Any? ): Int = when( value ) {
		is Number -> value.toInt()
		else -> value?.toString()?.trim()?.toIntOrNull() ?: 0
	}

	@JvmStatic
	fun toLong( s: String? ): Long = s?.trim()?.toLongOrNull() ?: 0L

	fun toDouble( s: String? ): Double = s?.trim()?.toDoubleOrNull() ?: 0.0

	fun toFloat( s: String? ): Float = s?.trim()?.toFloatOrNull() ?: 0f

	/** [default] when [s] is null or empty. */
	fun getNull( s: String?, default: String = "" ): String = if( s.isNullOrEmpty() ) default else s

	fun getEmpty( s: String?, default: String ): String = getNull( s, default )

	/** The longest prefix of [s] whose UTF-8 size is at most [maxBytes], never splitting a character. */
	fun getCutStringByBytes( s: String?, maxBytes: Int ): String {
		if( s.isNullOrEmpty() ) return ""
		var bytes = 0
		var end = 0
		while( end < s.length ) {
			// Stepping by code point keeps surrogate pairs together. "a가b" with maxBytes 4 stops
			// before b, which would reach 5 bytes, giving "a가".
			val next = s.offsetByCodePoints( end, 1 )
			bytes += getByteSize( s.substring( end, next ) )
			if( bytes > maxBytes ) break
			end = next
		}
		return s.substring( 0, end )
	}

	/** Replaces each character from [startPos] up to [endPos] (exclusive) with [maskStr]. */
	fun maskStr( s: String?, startPos: Int, endPos: Int, maskStr: String ): String {
		if( s.isNullOrEmpty() ) return ""
		// Positions are clamped, so maskStr("abcdef", 1, 3, "*") gives "a**def", and an endPos
		// below startPos masks nothing.
		val from = startPos.coerceIn( 0, s.length )
		val to = endPos.coerceIn( from, s.length )
		return s.substring( 0, from ) + maskStr.repeat( to - from ) + s.substring( to )
	}

	fun replace( s: String?, oldValue: String, newValue: String ): String = s?.replace( oldValue, newValue ) ?: ""

	/** 8 to 20 characters, with at least one letter, one digit and one special character, and no spaces. */
	fun isPasswordCheck( password: String? ): Boolean =
		password != null && Regex( "^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9\\s])\\S{8,20}$" ).matches( password )

	fun transPhoneNumber( s: String?, isAllMasking: Boolean = false ): String = s.transPhoneNumber( isAllMasking )

	fun appendLine( s: String?, vararg strings: String ): String = s.appendLine( *strings )
}
