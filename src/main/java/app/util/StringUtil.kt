package app.util

import app.common.StringUtils2
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.nio.charset.Charset
import java.text.BreakIterator

object StringUtil {
	@JvmField
	val EMPTY: String = ""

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

	fun getCutString( value: String, maxCount: Int ): String {
		return try {
			val iterator = BreakIterator.getCharacterInstance()
			iterator.setText( value )
			var sub = 0
			var cut = 0

			// Counts grapheme clusters, so a surrogate pair or combining sequence is never split;
			// a maxCount of zero or less returns "".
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
	 * "U" rounds half-up, "F" floors, "C" ceils, and any other type truncates: -1.25 at scale 1
	 * gives -1.3, -1.3, -1.2, -1.2.
	 */
	fun getFloatConvert( value: Double, scale: Int, type: String ): Double {
		val bigDecimal = if( type.equals( "U", ignoreCase = true ) ) {
			// BigDecimal(Double) keeps the exact binary value, so 2.675 at scale 2 rounds half-up
			// to 2.67, not 2.68.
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

	fun getNumberSave( value: String? ): String {
		if( value.isNullOrEmpty() )
			return ""
		val charRemover = Regex( "[^0-9]" )
		// "010-1234" becomes "0101234".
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
			if( value.code >= 0xAC00 && value.code <= 0xD7A3 ) {
				// Offset divided by 21 vowels times 28 finals gives the initial index: '나' is
				// offset 1176, and 1176 / 588 = 2, which is 'ㄴ'.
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

			// Only the lower bound is checked above, so characters past U+D7A3 give an index of 19
			// or more and fall to "기타".
			return if (19 > cho_idx && cho_idx >= 0) {
				ChoSung[cho_idx]
			} else {
				"기타"
			}
		}
		return "기타"// 한국어가 아닌 경우 기타로
	}

	fun isContains( s: String?, searchChars: String? ): Boolean {
		// An empty search string gives false, unlike String.contains.
		return if( StringUtils2.isEmpty( s ) || StringUtils2.isEmpty( searchChars ) )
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
		// A search longer than s never enters the loop; the first-char check skips most
		// regionMatches calls.
		for( i in s.length - searchLength downTo 0 ) {
			val charValue = s[i]
			if( charValue == charLower || charValue == charUpper ) {
				if( s.regionMatches( i, searchChars, 0, searchLength, true ) )
					return true
			}
		}

		return false
	}

	fun lengthCheck( s: String?, length: Int ): Boolean {
		if( StringUtils2.isEmpty( s ) ) return false
		return if( s == null ) false else s.length == length
	}

	fun lpad( s: Int, length: Int, ch: Char ): String {
		return lpad( s.toString(), length, ch )
	}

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
			str = s.substring( 0, length )
		} else if( byte != length ) {
			// Pad count uses UTF-8 bytes, not chars: "가" (3 bytes) at length 5 gets two pad chars.
			val gap = length - byte
			val sb = StringBuilder()
			for( i in 0 until gap ) {
				sb.append( ch )
			}
			str = sb.append( s ).toString()
		}

		return str
	}

	fun maskingAccount( account: String? ): String {
		if( account.isNullOrEmpty() )
			return EMPTY

		return try {
			if( account.length <= 8 ) {
				// Keeps four chars and masks chars five to eight: "1234567890" becomes
				// "1234****90".
				account.substring( 0, 4 ) + "*".repeat( account.length - 4 )
			} else {
				account.substring( 0, 4 ) + "*".repeat( 4 ) + account.substring( 8 )
			}
		} catch( ignore: Exception ) {
			account
		}
	}
}
