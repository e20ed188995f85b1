/*
 * Runs a branch selection round trip, plus small UI and Intent helpers. dialogBrListChoice lists
 * branch names from BrManager, preselects the positions whose codes appear in the comma-separated
 * UserInfoPrefs.brCode, and starts ChoiceDialog through the caller's launcher.
 * dialogBrListChoiceActivityResult reads the returned DATA map, whose keys are positions in that
 * same list, saves the matching entries and posts BR_SELECT_CHANGE when the code changed. Both
 * call getBrList(true, true), so positions only line up while that list keeps its order between
 * the two calls. The rest show a message, test a code for several branches and read Serializable
 * extras per API level.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import app.cache.BrManager
import app.util.StringUtil
import app.config.EventBus
import app.config.MainApplication
import app.config.UserInfoPrefs
import extension.exStartActivity
import app.ui.toast
import com.callatra.dialog.AlertDialog
import com.callatra.dialog.ChoiceDialog
import com.callatra.entity.database.BrDB
import java.io.Serializable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

object DialogUtil {
	private val logger = LoggerFactory.getLogger( "Utility" )

	fun dialogBrListChoice( activity: Activity?, launcher: ActivityResultLauncher<Intent> ) {
		val mList = BrManager.INSTANCE.getBrList( true, true )

		val stringArr = ArrayList<String>()
		for( i in 0 until mList.size ) {
			stringArr.add( mList[i].brName )
		}

		val defaultSelect = ArrayList<Int>()
		val codeLst = UserInfoPrefs.brCode.split( "," ).toTypedArray()
		for( i in mList.indices ) {
			val brInfo = mList[i]
			for( code in codeLst ) {
				if( brInfo.brCode == code ) {
					defaultSelect.add( i )
					break
				}
			}
		}

		// A two-entry list that includes 전체 preselects only position 0, whatever codes matched.
		if( mList.size == 2 && mList.any { it.brName == "전체" } ) {
			defaultSelect.clear()
			defaultSelect.add( 0 )
		} else if( defaultSelect.size > 1 && defaultSelect.size == mList.size - 1 ) {
			defaultSelect.clear()
			defaultSelect.add( 0 )
		}

		// MULTI_DATA carries the preselected positions, and the dialog's answer comes back to the
		// caller through launcher.
		val intent = Intent( MainApplication.appContext, ChoiceDialog::class.java )
		intent.putExtra( "DATA", stringArr )
		intent.putExtra( "ACTION", "BrType" )
		intent.putExtra( "WITH_COUNT", 4 )
		intent.putExtra( "MULTI_TYPE", true )
		intent.putExtra( "MULTI_DATA", defaultSelect )
		activity.exStartActivity( intent, launcher )
	}

	fun dialogBrListChoiceActivityResult( data: Intent? ) {
		if( data == null ) return
		// Keys of the returned map are read below as Int positions into brInfoLst; the map's
		// values are not used.
		val arr = data.intentSerializable( "DATA", HashMap<Any?, Any?>().javaClass )
		val brInfoLst = BrManager.INSTANCE.getBrList( true, true )

		if( arr != null ) {
			LogUtil.i( "Utility", "dialog Result:" + brInfoLst.size + " c:" + arr.size )
			// Choosing all but one entry, more than one in total, stores entry 0 alone: with 5
			// entries, choosing 4 saves brInfoLst[0].
			if( arr.size > 1 && arr.size == brInfoLst.size - 1 ) {
				UserInfoPrefs.setBrData( brInfoLst[0] )
			} else {
				val findBrList = ArrayList<BrDB>()

				// Sorting the keys makes the saved list follow list order rather than the map's
				// iteration order, so keys {3, 1} save entries 1 then 3.
				val sortList = ArrayList<Int>()
				for( keyObj in arr.keys ) {
					val key = keyObj as Int
					sortList.add( key )
				}
				sortList.sort()

				for( key in sortList ) {
					findBrList.add( brInfoLst[key] )
				}
				UserInfoPrefs.setBrData( findBrList )
			}

			// defaultBrCode holds the last announced code. Logging, the update and the event
			// therefore happen only when setBrData changed brCode, and reselecting the same
			// branches posts nothing.
			if( UserInfoPrefs.brCode != UserInfoPrefs.defaultBrCode ) {
				val debugMsg = "[총판변경] CODE:" + UserInfoPrefs.defaultBrCode + " => " + UserInfoPrefs.brCode + " NAME:" + UserInfoPrefs.brName + " DVRY:" + UserInfoPrefs.dvryTypeCd + " DVRYST:" + UserInfoPrefs.dvryStCode
				LogUtil.i( "Utility", debugMsg )
				logger.info( debugMsg )

				UserInfoPrefs.defaultBrCode = UserInfoPrefs.brCode
				EventBus.instance.post( EventBus.BusEvent( EventBus.EventType.BR_SELECT_CHANGE ) )
			}
		}
	}

	/**
	 * Each argument may be a string resource id (Int) or a String. msg is resolved only when the
	 * title is empty, so a non-empty title goes to AlertDialog and msg is ignored; otherwise msg
	 * becomes a toast. Any other type throws on the cast and is only logged.
	 */
	fun dialogMsg( objTitle: Any?, objMsg: Any? = null ) {
		try {
			var title = ""
			var msg = ""

			if( !StringUtil.isEmpty( objTitle ) )
				title = if( objTitle is Int ) MainApplication.appContext.getString( objTitle ) else objTitle as String

			if( StringUtil.isEmpty( title ) && !StringUtil.isEmpty( objMsg ) )
				msg = if( objMsg is Int ) MainApplication.appContext.getString( objMsg ) else objMsg as String

			if( StringUtil.isNotEmpty( title ) ) {
				MainScope().launch {
					val intent = Intent( MainApplication.appContext, AlertDialog::class.java ).apply {
						// Starting an activity from the application context, which is not an
						// Activity, requires FLAG_ACTIVITY_NEW_TASK.
						addFlags( Intent.FLAG_ACTIVITY_NEW_TASK )
						putExtra( "MSG", title )
					}
					MainApplication.appContext.exStartActivity( intent )
				}
			} else if( StringUtil.isNotEmpty( msg ) ) {
				MainScope().launch {
					MainApplication.appContext.toast( msg )
				}
			}
		} catch( e: Exception ) {
			LogUtil.e( "Utility", "dialogMsg", e )
		}
	}

	fun isBrMultiChoice(): Boolean {
		return isBrMultiChoice( UserInfoPrefs.brCode )
	}

	/**
	 * A code that is empty or longer than 5 characters once commas are removed counts as several
	 * branches. "12345" gives false, "12345,67890" becomes 10 characters and gives true, and null
	 * gives true.
	 */
	fun isBrMultiChoice( brCode: String? ): Boolean {
		if( StringUtil.isEmpty( brCode ) ) return true
		val tmpCode = Regex( "," ).replace( brCode!!, "" )
		return !( !StringUtil.isEmpty( tmpCode ) && tmpCode.length <= 5 )
	}

	/**
	 * From API 33 the typed getSerializableExtra checks the class; below that the untyped result
	 * is cast to T without a runtime check. Exceptions are logged and give null.
	 */
	@SuppressLint( "ObsoleteSdkInt" )
	fun <T : Serializable?> Intent.intentSerializable( key: String, clazz: Class<T> ): T? {
		var mSerializable: T? = null
		mSerializable = try {
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
				getSerializableExtra( key, clazz )
			} else {
				key.let {
					@Suppress( "DEPRECATION" )
					getSerializableExtra( it ) as T?
				}
			}
		} catch( ex: Exception ) {
			LogUtil.e( "Utility", "intentSerializable", ex )
			return null
		}

		return mSerializable
	}

	/**
	 * Bundle counterpart of the Intent version above, with the same per-API-level branch and null
	 * on exception.
	 */
	@SuppressLint( "ObsoleteSdkInt" )
	fun <T : Serializable?> Bundle.intentSerializable( key: String, clazz: Class<T> ): T? {
		var mSerializable: T? = null
		mSerializable = try {
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
				getSerializable( key, clazz )
			} else {
				key.let {
					@Suppress( "DEPRECATION" )
					getSerializable( it ) as T?
				}
			}
		} catch( ex: Exception ) {
			LogUtil.e( "Utility", "intentSerializable", ex )
			return null
		}

		return mSerializable
	}
}
