/*
 * Lets the user pick goods for an order from a store's catalog, set how many of each they want
 * along with add-on goods, and return the chosen list to the caller. onCreate checks the store
 * code and image base URL, attaches the three lists and asks the server for groups. The group
 * response then loads the goods of the selected group, or goods outside every group, into
 * GoodsAdapter. A tap on a goods item either adds it straight away or fetches its options and
 * opens OrderGoodsChoiceDialog, whose result reaches addGoods. selectedGoods, goodsById and
 * addGoodsByKey hold the same Goods and AddGoods instances, and every mutating method keeps the
 * three in step.
 */
package com.callatra.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.DeliveryRequestGoodsChoiceBinding
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.MainApplication
import app.res.ResourceKeys
import app.res.ColorRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AmountFormatter
import util.IntentUtil as BundleUtil
import util.ImageLoader
import app.util.JsonUtil
import app.util.LogUtil
import com.callatra.dialog.GoodsNameModDialog
import com.callatra.dialog.OrderGoodsChoiceDialog
import app.dialog.AlertDialogHelper
import network.TcpClient
import network.TcpClient.TcpListener
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import packet.BaseResponse
import packet.GoodsListResponse
import packet.ResGoodsOption
import packet.AddGoods
import packet.ResGroup
import java.util.Collections

/**
 * Lets the user pick goods for an order and adjust the selected goods and their add-on options.
 */
class OrderDetailGoodsActivity : BaseActivity() {
	// ---------------------------------------------------------------------------------------------
	// inner classes
	// ---------------------------------------------------------------------------------------------
	inner class GroupAdapter : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {
		// ---------------------------------------------------------------------------------------------
		// interface functions
		// ---------------------------------------------------------------------------------------------
		private var selectedPosition = 0
		/**
		 * Holds the group list. addAll replaces the whole list rather than appending to it.
		 */
		private val mModels: MutableList<ResGroup.Group> = Collections.synchronizedList(ArrayList())

		/**
		 * Returns null when no group sits at selectedPosition. For example, with an empty list,
		 * position 0 is out of range, so loadGoodsForSelectedGroup falls back to goods outside any
		 * group.
		 */
		val selectedItem get() = getModel(selectedPosition)

		/**
		 * Out-of-range positions return null instead of throwing. For example, position 3 with 2
		 * items gives null.
		 */
		private fun getModel(position: Int): ResGroup.Group? = if (position in 0..<itemCount) mModels[position] else null

		/**
		 * A null argument just empties the list. selectedPosition is not reset, so the same index
		 * stays selected after a reload.
		 */
		fun addAll(models: ArrayList<ResGroup.Group>?) {
			mModels.clear()
			models?.let { mModels.addAll(it) }
			notifyDataSetChanged()
		}

		override fun getItemCount(): Int = mModels.size

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
			val itemView = LayoutInflater.from(parent.context)
				.inflate(LayoutIds.item_goods_group_in_goods, parent, false)
			return GroupViewHolder(itemView)
		}

		override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
			val model = mModels[position]

			holder.bind(model)
			// The selected group is marked through the title's selected state, which the item
			// layout can style.
			holder.tvTitle.isSelected = (position == selectedPosition)
			holder.itemView.setOnClickListener {
				// The position is read when the click happens, not taken from the bind call, so it
				// matches the holder's current place in the adapter.
				selectedPosition = holder.absoluteAdapterPosition
				notifyDataSetChanged()
				// Every tap reloads the goods from the server, even when the tapped group was
				// already selected.
				loadGoodsForSelectedGroup()
			}
		}

		inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
			// ---------------------------------------------------------------------------------------------
			// members
			// ---------------------------------------------------------------------------------------------
			val tvTitle: TextView = itemView.findViewById(ViewIds.tvTitle)

			// ---------------------------------------------------------------------------------------------
			// bind
			// ---------------------------------------------------------------------------------------------
			fun bind(model: ResGroup.Group) {
				tvTitle.text = model.grpName
			}
		}
	}

	inner class GoodsAdapter : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {
		// ---------------------------------------------------------------------------------------------
		// interface functions
		// ---------------------------------------------------------------------------------------------
		private val mModels: MutableList<GoodsListResponse.Goods> = Collections.synchronizedList(ArrayList())

		/**
		 * Looks up by index with no bounds check. Both the click handler and the status-change
		 * success path use this lookup.
		 */
		fun getItem(position: Int): GoodsListResponse.Goods = mModels[position]

		/**
		 * Copies stGoodsNo into ordGoodsNo on each incoming object, which changes the caller's
		 * instances. ordGoodsNo is the key of goodsById, so a catalog item and a selected entry
		 * with the same stGoodsNo are treated as one goods.
		 */
		fun addAll(models: ArrayList<GoodsListResponse.Goods>?) {
			mModels.clear()
			models?.forEach {
				it.ordGoodsNo = it.stGoodsNo
			}
			models?.let { mModels.addAll(it) }
			notifyDataSetChanged()
		}

		override fun getItemCount(): Int {
			// Also shows or hides the empty-list label. This runs each time the RecyclerView asks
			// for the count.
			binding.tvNoItems.visibility = if (mModels.size == 0) View.VISIBLE else View.GONE
			return mModels.size
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
			val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_goods_choice_edit, parent, false)
			return GoodsViewHolder(itemView)
		}

		override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
			val model = mModels[position]

			holder.bind(model, position)
		}

		inner class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
			View.OnClickListener {
			// ---------------------------------------------------------------------------------------------
			// members
			// ---------------------------------------------------------------------------------------------
			private var position = 0

			private val background: LinearLayoutCompat = itemView.findViewById(ViewIds.vg_bg)
			private val thumbView: ImageView = itemView.findViewById(ViewIds.iv_thumb)
			private val nameView: TextView = itemView.findViewById(ViewIds.tv_goods_name)
			private val priceView: TextView = itemView.findViewById(ViewIds.tv_ord_price)
			private val statusView: TextView = itemView.findViewById(ViewIds.tvOrdStatus)
			private val optionView: TextView = itemView.findViewById(ViewIds.tvOption)
			private val adultView: TextView = itemView.findViewById(ViewIds.tv_adult_yn)
			private val deleteView: TextView = itemView.findViewById(ViewIds.tv_delete)

			// ---------------------------------------------------------------------------------------------
			// bind
			// ---------------------------------------------------------------------------------------------
			fun bind(model: GoodsListResponse.Goods, position: Int) {
				// An empty file name shows the placeholder drawable. Otherwise the URL is imageUrl
				// followed by the file name, and onCreate sets imageUrl before it attaches any
				// adapter.
				if (model.imgMainFile.isEmpty())
					thumbView.setImageResource(DrawableIds.nodata)
				else {
					val uri = Uri.parse(imageUrl + model.imgMainFile)
					ImageLoader.notifyLoadImageView(uri, thumbView)
				}

				// Stores the position for onClick. The listeners are set again on each bind
				// because holders are reused for other rows.
				this.position = position
				background.setOnClickListener(this)
				statusView.setOnClickListener(this)
				deleteView.setOnClickListener(this)

				// The shown price includes the cup deposit. For example, ordPrice "3000" with
				// cupDepositPrice "500" shows 3500, and the name gets the deposit suffix.
				val ordPrice = StringUtil.toInteger(model.ordPrice) + StringUtil.toInteger(model.cupDepositPrice)

				var goodsName = model.goodsName
				if (StringUtil.toInteger(model.cupDepositPrice) > 0)
					goodsName += "(컵보증금)"

				nameView.text = goodsName
				priceView.text = AmountFormatter.getAmount(ordPrice.toString())

				// Status "1" is drawn in color_31 and any other status in red. getStatusLabel
				// supplies the text.
				if (!StringUtil.isEmpty(model.ordStatus)) {
					statusView.text = getStatusLabel(model.ordStatus)
					statusView.setTextColor(
						if (model.ordStatus == "1")
							ContextCompat.getColor(
								MainApplication.appContext,
								ColorRes.color_31
							)
						else
							ContextCompat.getColor(MainApplication.appContext, ColorRes.red)
					)
				}

				// The adult badge shows only for adultYn "Y".
				if (!StringUtil.isEmpty(model.adultYn) && model.adultYn == "Y")
					adultView.visibility = View.VISIBLE
				else
					adultView.visibility = View.GONE

				// Resets the background and the delete button before any condition is checked, so
				// a reused holder does not keep the previous row's look.
				background.setBackgroundResource(ColorRes.white)
				deleteView.visibility = View.GONE
				// A goods item counts as option-free only when all five counts are at most 0.
				// onClick uses the same test to choose between adding directly and opening the
				// option dialog.
				if (StringUtil.toInteger(model.option1Cnt) <= 0 &&
					StringUtil.toInteger(model.option2Cnt) <= 0 &&
					StringUtil.toInteger(model.option3Cnt) <= 0 &&
					StringUtil.toInteger(model.option4Cnt) <= 0 &&
					StringUtil.toInteger(model.addGoodsCnt) <= 0) {
					optionView.visibility = View.GONE

					// The delete button and the highlight appear only for goods without options
					// whose ordGoodsNo is a key in goodsById.
					if (goodsById.containsKey(model.ordGoodsNo)) {
						deleteView.visibility = View.VISIBLE
						background.setBackgroundResource(ColorRes.bg_3)
					}

				} else
					optionView.visibility = View.VISIBLE
			}

			// ---------------------------------------------------------------------------------------------
			// interface functions
			// ---------------------------------------------------------------------------------------------
			override fun onClick(view: View) {
				// Clears focus from whichever view holds it before the click is handled.
				currentFocus?.clearFocus()

				// Uses the position stored by the last bind.
				val model = getItem(position)

				when (view.id) {
					ViewIds.vg_bg -> {
						// Only status "1" can be added. Any other status shows a toast and stops
						// here.
						if (model.ordStatus != "1") {
							toast(this@OrderDetailGoodsActivity, "품절 상품은 추가 할 수 없습니다.")
							return
						}

						if (StringUtil.toInteger(model.option1Cnt) <= 0 &&
							StringUtil.toInteger(model.option2Cnt) <= 0 &&
							StringUtil.toInteger(model.option3Cnt) <= 0 &&
							StringUtil.toInteger(model.option4Cnt) <= 0 &&
							StringUtil.toInteger(model.addGoodsCnt) <= 0) {
							// The new count comes from the selected entry with the same
							// ordGoodsNo. With no entry, getOrderedCount gives 0, so the count is
							// 1 and addGoods creates the entry. An entry at 2 becomes 3 through
							// updateGoodsCount.
							val goodsCount = getOrderedCount(model) + 1
							if (goodsCount == 1)
								addGoods(model)
							else
								updateGoodsCount(model, goodsCount)
						} else
							requester.getOption(model)
					}

					ViewIds.tvOrdStatus -> {
						// Flips "1" to "2" and any other status to "1". skip is false, so a
						// confirmation dialog comes before the request.
						requester.modGoodsStatus(
							model.stGoodsNo,
							if (model.ordStatus == "1") "2" else "1",
							position,
							false
						)
					}

					ViewIds.tv_delete -> {
						// A count of 0 removes the whole entry, together with its add-ons, from
						// the selection.
						updateGoodsCount(model, 0)
					}
				}
			}
		}
	}

	/**
	 * Has no list of its own. It renders the activity's selectedGoods, which the activity's
	 * methods mutate directly.
	 */
	private inner class SelectedGoodsAdapter : RecyclerView.Adapter<SelectedGoodsAdapter.SelectedGoodsViewHolder>() {
		// ---------------------------------------------------------------------------------------------
		// interface functions
		// ---------------------------------------------------------------------------------------------
		fun addAll(models: ArrayList<GoodsListResponse.Goods>?) {
			// Rebuilds all three shared structures from the given list. associateBy keeps the last
			// entry for a duplicate key, so two goods sharing an ordGoodsNo both stay in
			// selectedGoods, but only the later one is in goodsById.
			selectedGoods.clear()
			goodsById.clear()
			addGoodsByKey.clear()
			models?.let {
				// goodsById and selectedGoods get the same instances, so a change made through the
				// map shows in the list.
				goodsById.putAll(it.associateBy { model -> model.ordGoodsNo })
				selectedGoods.addAll(it)
				it.forEach { model ->
					addGoodsByKey.putAll(model.addGoodsList.associateBy { add -> add.uniqueKey })
				}
			}
			notifyDataSetChanged()
		}

		override fun getItemCount(): Int {
			// Also shows or hides the empty-selection label each time the count is queried.
			binding.tvNoGoodsItems.visibility =
				if (selectedGoods.size == 0) View.VISIBLE else View.GONE
			return selectedGoods.size
		}

		/**
		 * Gives the activity's methods a single refresh call for this adapter.
		 */
		fun notifyDataChanged() {
			notifyDataSetChanged()
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedGoodsViewHolder {
			val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_goods_view, parent, false)
			return SelectedGoodsViewHolder(itemView)
		}

		override fun onBindViewHolder(holder: SelectedGoodsViewHolder, position: Int) {
			val model = selectedGoods[position]

			holder.bind(model)
		}

		inner class SelectedGoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			// ---------------------------------------------------------------------------------------------
			// members
			// ---------------------------------------------------------------------------------------------
			private val nameView: AppCompatTextView = itemView.findViewById(ViewIds.tv_goods_name)
			/**
			 * Shows the count as text. The minus and plus handlers read this text instead of the
			 * model.
			 */
			private val countView: TextView = itemView.findViewById(ViewIds.tv_goods_cnt)
			private val priceView: TextView = itemView.findViewById(ViewIds.tv_goods_price)
			private val minusButton: ImageButton = itemView.findViewById(ViewIds.btn_minus)
			private val plusButton: ImageButton = itemView.findViewById(ViewIds.btn_plus)
			private val optionListView: RecyclerView = itemView.findViewById(ViewIds.rv_goods_op_view)

			/**
			 * Each holder owns one option adapter, which is attached and refilled on every bind.
			 */
			private val optionAdapter = AddOptionAdapter()

			// ---------------------------------------------------------------------------------------------
			// utility functions
			// ---------------------------------------------------------------------------------------------
			private fun buildGoodsLabel(model: GoodsListResponse.Goods): String {
				// Builds the name, then in parentheses the comma-separated names of options whose
				// number is not exactly "0", plus the deposit marker. For example, option1Name
				// "Large" and option3Name "Ice" with no deposit give "Name(Large,Ice)". An empty
				// option number also counts as set.
				StringBuffer().apply {
					append(model.goodsName)
					if (model.option1No != "0" ||
						model.option2No != "0" ||
						model.option3No != "0" ||
						model.option4No != "0" ||
						StringUtil.toInteger(model.cupDepositPrice) > 0) {
						append("(")
						// Records whether something is already inside the parentheses, so a comma
						// goes before every later part.
						var append = false
						if (model.option1No != "0") {
							append(model.option1Name)
							append = true
						}
						if (model.option2No != "0") {
							if (append)
								append(",")
							append(model.option2Name)
							append = true
						}
						if (model.option3No != "0") {
							if (append)
								append(",")
							append(model.option3Name)
							append = true
						}
						if (model.option4No != "0") {
							if (append)
								append(",")
							append(model.option4Name)
							append = true
						}
						if (StringUtil.toInteger(model.cupDepositPrice) > 0) {
							if (append)
								append(",")
							append("컵보증금")
						}
						append(")")
					}
					// This return leaves buildGoodsLabel itself, not just the apply block.
					return toString()
				}
			}

			/**
			 * Opens the name-edit dialog with the goods. Its result goes through
			 * goodsResultLauncher to onEditResult and then to updateGoods.
			 */
			private fun openNameEdit(activity: OrderDetailGoodsActivity, model: GoodsListResponse.Goods) {
				val intent = Intent(activity, GoodsNameModDialog::class.java)
				intent.putExtra("GOODS", model)
				exStartActivity(activity, intent, goodsResultLauncher, TransitionType.FADE)
			}

			private fun onMinusClick(activity: OrderDetailGoodsActivity, model: GoodsListResponse.Goods) {
				// Does nothing at 0 or below. The count comes from the text that bind set from
				// model.ordCnt.
				val count = StringUtil.toInteger(countView.text.toString())
				if (count <= 0)
					return

				val modCount = count - 1
				// The shown count changes at once. updateGoodsCount then stores the new ordCnt,
				// and at 0 it removes the entry and its add-ons.
				countView.text = modCount.toString()

				activity.updateGoodsCount(model, modCount)
			}

			private fun onPlusClick(activity: OrderDetailGoodsActivity, model: GoodsListResponse.Goods) {
				// An empty count view counts as 0.
				var count = if (StringUtil.isEmpty(countView))
					0
				else
					StringUtil.toInteger(countView.text.toString())

				++count

				// A count of 1 means the goods was not selected yet, so addGoods creates it. For
				// example, a shown count of "2" becomes 3 through updateGoodsCount.
				if (count == 1)
					activity.addGoods(model)
				else
					activity.updateGoodsCount(model, count)
			}

			// ---------------------------------------------------------------------------------------------
			// bind
			// ---------------------------------------------------------------------------------------------
			@SuppressLint("SetTextI18n")
			fun bind(model: GoodsListResponse.Goods) {
				// The unit price is the base price plus the four option prices plus the deposit,
				// and the row total is that times ordCnt. For example, 3000+500+0+0+0+300 = 3800,
				// and 3800 × 2 shows 7600. Add-on goods are priced in the nested list instead.
				val amount = StringUtil.toInteger(model.ordPrice) +
					StringUtil.toInteger(model.option1Price) +
					StringUtil.toInteger(model.option2Price) +
					StringUtil.toInteger(model.option3Price) +
					StringUtil.toInteger(model.option4Price) +
					StringUtil.toInteger(model.cupDepositPrice)

				nameView.text = buildGoodsLabel(model)
				nameView.setOnClickListener { openNameEdit(this@OrderDetailGoodsActivity, model) }
				countView.text = model.ordCnt
				priceView.text =
					AmountFormatter.getChargeFormat(amount * StringUtil.toInteger(model.ordCnt)) + "원"
				// The adapter and a new layout manager are assigned again on every bind.
				optionListView.adapter = optionAdapter
				optionListView.layoutManager = LinearLayoutManager(this@OrderDetailGoodsActivity)
				// Passes the model's own addGoodsList, so removing an add-on through goodsById
				// changes the list this adapter shows.
				optionAdapter.addAll(model.addGoodsList)

				minusButton.setOnClickListener { onMinusClick(this@OrderDetailGoodsActivity, model) }
				plusButton.setOnClickListener { onPlusClick(this@OrderDetailGoodsActivity, model) }
			}
		}
	}

	// display option
	private inner class AddOptionAdapter : RecyclerView.Adapter<AddOptionAdapter.AddOptionViewHolder>() {
		// ---------------------------------------------------------------------------------------------
		// members
		// ---------------------------------------------------------------------------------------------
		private var options: ArrayList<AddGoods>? = null

		// ---------------------------------------------------------------------------------------------
		// utility functions
		// ---------------------------------------------------------------------------------------------
		private fun updateOptionCount(model: AddGoods, count: Int) {
			// Count 0 removes the add-on from the goods found by its ordGoodsNo and from the key
			// index. Any other count sets ordCnt on the indexed instance, and a key missing from
			// the index changes nothing. Only this nested list is refreshed.
			if (count == 0) {
				goodsById[model.ordGoodsNo]?.addGoodsList?.remove(model)
				addGoodsByKey.remove(model.uniqueKey)
			} else {
				addGoodsByKey[model.uniqueKey]?.ordCnt = count.toString()
			}

			notifyDataSetChanged()
		}

		// ---------------------------------------------------------------------------------------------
		// interface functions
		// ---------------------------------------------------------------------------------------------
		@SuppressLint("NotifyDataSetChanged")
		fun addAll(list: ArrayList<AddGoods>?) {
			// Keeps a reference to the caller's list rather than a copy.
			options = list
			notifyDataSetChanged()
		}

		override fun getItemCount(): Int {
			// A null list shows no rows.
			options?.let {
				return it.size
			}
			return 0
		}

		override fun onBindViewHolder(holder: AddOptionViewHolder, position: Int) {
			options?.let {
				holder.bind(it[position])
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOptionViewHolder {
			val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_goods_op_view, parent, false)
			return AddOptionViewHolder(itemView)
		}

		inner class AddOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
			// ---------------------------------------------------------------------------------------------
			// members
			// ---------------------------------------------------------------------------------------------
			private val nameView: AppCompatTextView = itemView.findViewById(ViewIds.tv_goods_op_name)
			private val countView: AppCompatTextView = itemView.findViewById(ViewIds.tv_goods_op_cnt)
			private val priceView: AppCompatTextView = itemView.findViewById(ViewIds.tv_goods_op_price)
			private val minusButton: ImageButton = itemView.findViewById(ViewIds.btn_op_minus)
			private val plusButton: ImageButton = itemView.findViewById(ViewIds.btn_op_plus)

			// ---------------------------------------------------------------------------------------------
			// utility functions
			// ---------------------------------------------------------------------------------------------
			private fun onOptionMinus(model: AddGoods) {
				// Reads the shown count and does nothing at 0. For example, "1" leads to
				// updateOptionCount(model, 0), which removes the add-on.
				val count = StringUtil.toInteger(countView.text.toString())
				if (count <= 0)
					return

				val modCount = count - 1
				updateOptionCount(model, modCount)
			}

			private fun onOptionPlus(model: AddGoods) {
				// Empty text counts as 0, so the first tap sets the count to 1.
				val count =
					if (countView.text.toString().isEmpty()) 0 else StringUtil.toInteger(countView.text.toString())
				updateOptionCount(model, count + 1)
			}

			// ---------------------------------------------------------------------------------------------
			// bind
			// ---------------------------------------------------------------------------------------------
			@SuppressLint("SetTextI18n")
			fun bind(model: AddGoods) {
				// The line price is (optionPrice + cupDepositPrice) × ordCnt. For example, (1000 +
				// 0) × 3 = 3000.
				val amount =
					(StringUtil.toInteger(model.optionPrice) + StringUtil.toInteger(model.cupDepositPrice)) *
						StringUtil.toInteger(model.ordCnt)

				var optionName = model.optionName
				if (StringUtil.toInteger(model.cupDepositPrice) > 0)
					optionName += "(컵보증금)"

				nameView.text = optionName
				countView.text = model.ordCnt
				priceView.text = AmountFormatter.getChargeFormat(amount) + "원"

				minusButton.setOnClickListener { onOptionMinus(model) }
				plusButton.setOnClickListener { onOptionPlus(model) }
			}
		}
	}

	/**
	 * Each request shows the progress dialog, builds positional parameters with
	 * StringUtil.addParam, wraps them with JsonUtil.makeJson and sends them through TcpClient.
	 * Success handlers run their UI work in runOnUiThread and dismiss progress in finally, and
	 * each handler treats outCode "1" as success.
	 */
	inner class GoodsRequester {
		// ---------------------------------------------------------------------------------------------
		// utility functions
		// ---------------------------------------------------------------------------------------------
		fun getGoodsList(grpNo: String) {
			// The parameters are positional: store code, group number, then fixed values. Their
			// order has to match what the request expects.
			showProgressDialog()

			val param = StringBuilder().apply {
				StringUtil.addParam(this, stCode)
				StringUtil.addParam(this, grpNo)
				StringUtil.addParam(this, "1")
				StringUtil.addParam(this, "")
				StringUtil.addParam(this, "")
			}.toString()

			val json = JsonUtil.makeJson("AAD1", "ST05_13_V01", param)
			TcpClient.setTCPListener(json,
				object : TcpListener {
					override fun fail(result: String) {
						dismissProgressDialog()
						asyncToast(this@OrderDetailGoodsActivity, result)
						// A failed goods-list request closes the screen. The ungrouped request
						// below keeps it open instead.
						finish()
					}

					override fun success(result: String) {
						runOnUiThread {
							try {
								val map = JsonUtil.fromJson(GoodsListResponse.serializer(), result)
								if ("1" == map.outCode)
									goodsAdapter.addAll(map.goodsList)
								else
									toast(this@OrderDetailGoodsActivity, map.outMsg)
							} catch (e: Exception) {
								LogUtil.e(logTag, "getOrdGoodsList", e)
								toast(this@OrderDetailGoodsActivity, StringResources.error_message)
								// A parse error also closes the screen.
								finish()

							} finally {
								dismissProgressDialog()
							}
						}
					}
				})
		}

		fun getGoodsWithoutGroupList() {
			showProgressDialog()

			val param = StringBuilder().apply {
				StringUtil.addParam(this, stCode)
				StringUtil.addParam(this, "1")
				StringUtil.addParam(this, "")
				StringUtil.addParam(this, "")
				StringUtil.addParam(this, "")
			}.toString()

			val json = JsonUtil.makeJson("AAD1", "ST05_30_V01", param)
			TcpClient.setTCPListener(json,
				object : TcpListener {
					override fun fail(result: String) {
						dismissProgressDialog()
						asyncToast(this@OrderDetailGoodsActivity, result)
					}

					override fun success(result: String) {
						runOnUiThread {
							try {
								val map = JsonUtil.fromJson(GoodsListResponse.serializer(), result)
								if ("1" == map.outCode) {
									// drop goods that belong to one of the loaded groups
									var i: Int = map.goodsList.size - 1
									while (i >= 0) {
										try {
											// groupNoList holds the loaded group numbers, each
											// followed by "/". Goods whose grpNo is found in it
											// are dropped, so only goods outside the loaded groups
											// remain. An error on one item is printed, and the
											// loop goes on.
											if (StringUtil.isContains(groupNoList, map.goodsList[i].grpNo)) {
												map.goodsList.removeAt(i)
											}
										} catch (e: Exception) {
											e.printStackTrace()
										}
										i--
									}
									goodsAdapter.addAll(map.goodsList)
								} else
									toast(this@OrderDetailGoodsActivity, map.outMsg)
							} catch (e: Exception) {
								LogUtil.e(logTag, "getGoodsWithoutGroupList", e)
								toast(this@OrderDetailGoodsActivity, StringResources.error_message)

							} finally {
								dismissProgressDialog()
							}
						}
					}
				})
		}

		fun getGroupList() {
			showProgressDialog()

			val param = StringBuilder().apply {
				StringUtil.addParam(this, stCode)
				StringUtil.addParam(this, "1")
				StringUtil.addParam(this, "0")
			}.toString()

			val json = JsonUtil.makeJson("AAD1", "ST05_10_V02", param)
			TcpClient.setTCPListener(json,
				object : TcpListener {
					override fun fail(result: String) {
						dismissProgressDialog()
						asyncToast(this@OrderDetailGoodsActivity, result)
						finish()
					}

					override fun success(result: String) {
						runOnUiThread {
							try {
								val map = JsonUtil.fromJson(ResGroup.serializer(), result)
								// A non-success code shows the server message and closes the
								// screen.
								if ("1" != map.outCode) {
									toast(this@OrderDetailGoodsActivity, map.outMsg)
									finish()
									return@runOnUiThread
								}

								// Appends to groupNoList without resetting it first, so a second
								// group response would add to the existing string.
								if (!StringUtil.isEmpty(map.groupList)) {
									map.groupList.forEach {
										groupNoList += "${it.grpNo}/"
									}

									// Fills the groups and then loads goods for selectedPosition,
									// which starts at 0. An empty group list leads straight to the
									// ungrouped goods.
									groupAdapter.addAll(map.groupList)
									loadGoodsForSelectedGroup()
								} else
									loadGoodsForSelectedGroup()

							} catch (e: Exception) {
								LogUtil.e(logTag, "getGroupList", e)
								toast(this@OrderDetailGoodsActivity, StringResources.error_message)
								finish()

							} finally {
								dismissProgressDialog()
							}
						}
					}
				})
		}

		/**
		 * A null model or an empty stGoodsNo does nothing, and no progress dialog appears.
		 */
		fun getOption(model: GoodsListResponse.Goods?) {
			model?.let { goods ->
				if (goods.stGoodsNo.isNotEmpty()) {

					showProgressDialog()

					val param = StringBuilder().apply {
						StringUtil.addParam(this, stCode)
						StringUtil.addParam(this, goods.stGoodsNo)
						StringUtil.addParam(this, "0")
					}.toString()

					val json = JsonUtil.makeJson("AAD1", "ST05_48_V02", param)
					TcpClient.setTCPListener(json,
						object : TcpListener {
							override fun fail(result: String) {
								dismissProgressDialog()
								asyncToast(this@OrderDetailGoodsActivity, result)
							}

							override fun success(result: String) {
								runOnUiThread {
									try {
										val map = JsonUtil.fromJson(ResGoodsOption.serializer(), result)
										if ("1" != map.outCode) {
											toast(this@OrderDetailGoodsActivity, map.outMsg)
											return@runOnUiThread
										}

										// The dialog opens only when the server returns options or
										// add-on goods. Otherwise the tap has no visible effect.
										// The dialog result goes through optionResultLauncher to
										// onAddResult and then to addGoods.
										if (!StringUtil.isEmpty(map.optionList) ||
											!StringUtil.isEmpty(map.addGoods)) {
											val intent = Intent(MainApplication.appContext, OrderGoodsChoiceDialog::class.java)
											intent.putExtra("GOODS", goods)
											intent.putExtra("OPTION", map)
											intent.putExtra("ST_CODE", stCode)
											exStartActivity(
												this@OrderDetailGoodsActivity,
												intent,
												optionResultLauncher,
												TransitionType.TO_TOP
											)

										} else
											return@runOnUiThread

									} catch (e: Exception) {
										LogUtil.e(logTag, "getOption", e)
										toast(this@OrderDetailGoodsActivity, StringResources.error_message)

									} finally {
										dismissProgressDialog()
									}
								}
							}
						})
				}
			}
		}

		/**
		 * Works in two steps. With skip false it only shows the confirmation dialog, whose OK
		 * button calls this method again with skip true, and that call sends the request.
		 */
		fun modGoodsStatus(goodsNo: String, status: String, position: Int, skip: Boolean) {
			if (!skip) {
				AlertDialogHelper.AlertDialogBuilder(this@OrderDetailGoodsActivity)
					.setTitle("상품 상태")
					.setMessage(getStatusLabel(status) + " " +
						getString(StringResources.ord_takeout_detail_question))
					.setButton1(StringResources.ok) { modGoodsStatus(goodsNo, status, position, true) }
					.show()
				return
			}

			showProgressDialog()

			val param = StringBuilder().apply {
				StringUtil.addParam(this, stCode)
				StringUtil.addParam(this, goodsNo)
				StringUtil.addParam(this, status)
			}.toString()

			val json = JsonUtil.makeJson("AAD1", "ST05_54_V01", param)
			TcpClient.setTCPListener(json,
				object : TcpListener {
					override fun fail(result: String) {
						dismissProgressDialog()
						asyncToast(this@OrderDetailGoodsActivity, result)
					}

					override fun success(result: String) {
						runOnUiThread {
							try {
								val map = JsonUtil.fromJson(BaseResponse.serializer(), result)
								if ("1" == map.outCode) {
									// On success, updates the item at the position captured at
									// click time in place instead of reloading the list. Any
									// exception is caught below.
									goodsAdapter.getItem(position).ordStatus = status
									goodsAdapter.notifyDataSetChanged()

									toast(this@OrderDetailGoodsActivity, "상품 상태가 변경되었습니다.")

								} else
									toast(this@OrderDetailGoodsActivity, map.outMsg)

							} catch (e: Exception) {
								LogUtil.e(logTag, "modGoodsStatus", e)
								toast(this@OrderDetailGoodsActivity, StringResources.error_message)

							} finally {
								dismissProgressDialog()
							}
						}
					}
				})
		}
	}

	// ---------------------------------------------------------------------------------------------
	// members
	// ---------------------------------------------------------------------------------------------
	private val binding by lazy(LazyThreadSafetyMode.NONE) {
		// Created on first access. setContentView in onCreate is where the layout is first needed.
		DeliveryRequestGoodsChoiceBinding.inflate(layoutInflater)
	}
	// INTENT
	private val stCode: String by lazy { intent.getStringExtra("ST_CODE") ?: "" }
	/**
	 * The selection in the order it was added. This list goes back as the "GOODS" result.
	 */
	private val selectedGoods by lazy { ArrayList<GoodsListResponse.Goods>() }
	// ADAPTER
	private val groupAdapter by lazy { GroupAdapter() }
	private val goodsAdapter by lazy { GoodsAdapter() }
	private val selectedGoodsAdapter by lazy { SelectedGoodsAdapter() }
	// DATA
	private val goodsById = HashMap<String, GoodsListResponse.Goods>()
	/**
	 * Indexes add-ons across all selected goods by uniqueKey. It holds the same instances as each
	 * goods' addGoodsList, so count changes made through it show in both.
	 */
	private val addGoodsByKey = HashMap<String, AddGoods>()
	/**
	 * The loaded group numbers, each followed by "/". getGoodsWithoutGroupList uses it to filter.
	 */
	private var groupNoList = ""
	/**
	 * Set only when the file-download config exists. Otherwise onCreate finishes before any
	 * adapter could read it.
	 */
	private lateinit var imageUrl: String
	private val requester by lazy { GoodsRequester() }

	/**
	 * Parallel arrays loaded in onCreate. getStatusLabel needs at least three entries in each.
	 */
	private lateinit var goodsStatusKeys: Array<String>
	private lateinit var goodsStatusValues: Array<String>
	// LISTENER
	private val clickListener = View.OnClickListener { view -> onButtonClick(this, view) }
	/**
	 * Both launchers are field initializers, so they are registered before the activity starts,
	 * which registerForActivityResult requires.
	 */
	private val optionResultLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { res ->
		onAddResult(this, res)
	}
	/**
	 * Receives results from the name-edit dialog.
	 */
	private val goodsResultLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { res ->
		onEditResult(this, res)
	}

	// ---------------------------------------------------------------------------------------------
	// utility functions
	// ---------------------------------------------------------------------------------------------
	private fun getStatusLabel(status: String): String =
		when(status) {
			// Maps a status code to the label at the same index. For example, goodsStatusKeys[1]
			// gives goodsStatusValues[1]. Unknown codes give "".
			goodsStatusKeys[0] -> goodsStatusValues[0]
			goodsStatusKeys[1] -> goodsStatusValues[1]
			goodsStatusKeys[2] -> goodsStatusValues[2]
			else -> ""
		}

	/**
	 * Reads ordCnt of the selected entry with the same ordGoodsNo. When there is none, null is
	 * passed to StringUtil.toInteger.
	 */
	private fun getOrderedCount(model: GoodsListResponse.Goods) =
		StringUtil.toInteger(goodsById[model.ordGoodsNo]?.ordCnt)

	private fun updateGoodsCount(model: GoodsListResponse.Goods, count: Int) {
		// Does nothing when the goods is not selected.
		goodsById[model.ordGoodsNo]?.let {
			// Removing refreshes the goods list too, so its delete button and highlight, which
			// depend on goodsById, are updated.
			if (count == 0) {
				selectedGoods.remove(it)
				goodsById.remove(it.ordGoodsNo)
				for (add in it.addGoodsList) {
					addGoodsByKey.remove(add.uniqueKey)
				}

				selectedGoodsAdapter.notifyDataChanged()
				goodsAdapter.notifyDataSetChanged()
			} else {
				// A non-zero count also copies the names from the passed model, then stores the
				// new count.
				it.goodsName = model.goodsName
				it.option1Name = model.option1Name
				it.option2Name = model.option2Name
				it.option3Name = model.option3Name
				it.option4Name = model.option4Name
				it.ordCnt = count.toString()

				selectedGoodsAdapter.notifyDataChanged()
			}
		}
	}

	// 상품명 변경
	private fun updateGoods(model: GoodsListResponse.Goods) {
		// Copies the edited names and replaces the add-on list as a whole. The old keys are
		// removed before the new ones are indexed, so no stale key is left. ordCnt is not changed.
		goodsById[model.ordGoodsNo]?.let {
			it.goodsName = model.goodsName
			it.option1Name = model.option1Name
			it.option2Name = model.option2Name
			it.option3Name = model.option3Name
			it.option4Name = model.option4Name

			for (add in it.addGoodsList) {
				addGoodsByKey.remove(add.uniqueKey)
			}
			it.addGoodsList.clear()
			it.addGoodsList.addAll(model.addGoodsList)
			addGoodsByKey.putAll(model.addGoodsList.associateBy { add -> add.uniqueKey })
			selectedGoodsAdapter.notifyDataChanged()
		}
	}

	// loads the goods of the selected group, or the goods outside any group when none is selected
	fun loadGoodsForSelectedGroup() {
		// A null group or a blank grpNo loads goods outside any group.
		val group = groupAdapter.selectedItem
		if (group != null && !StringUtil.isEmpty(group.grpNo))
			requester.getGoodsList(group.grpNo)
		else
			requester.getGoodsWithoutGroupList()
	}

	private fun addGoods(model: GoodsListResponse.Goods) {
		// If the goods is already selected, its add-ons are merged. An existing key gets ordCnt +
		// 1, and a new key is appended and indexed. For example, key K at "2" becomes "3", and an
		// unseen key L is added. The goods' own ordCnt is not changed here.
		goodsById[model.ordGoodsNo]?.let {
			if (model.addGoodsList.size > 0) {
				for (add in model.addGoodsList) {
					addGoodsByKey[add.uniqueKey]?.let { selected ->
						selected.ordCnt = (selected.ordCnt.toInt() + 1).toString()
					} ?: run {
						it.addGoodsList.add(add)
						addGoodsByKey[add.uniqueKey] = add
					}
				}
			}

			selectedGoodsAdapter.notifyDataChanged()
			goodsAdapter.notifyDataSetChanged()
		} ?: run {
			// New goods start at count 1 when ordCnt is empty or "0". The model itself becomes the
			// stored entry.
			if (model.ordCnt.isEmpty() || model.ordCnt == "0")
				model.ordCnt = "1"

			selectedGoods.add(model)
			goodsById[model.ordGoodsNo] = model
			addGoodsByKey.putAll(model.addGoodsList.associateBy { add -> add.uniqueKey })
		}

		// Both lists are refreshed on either path.
		goodsAdapter.notifyDataSetChanged()
		selectedGoodsAdapter.notifyDataChanged()
	}

	/**
	 * Applies the exit transition after the normal finish.
	 */
	override fun finish() {
		super.finish()
		exFinishActivityOverrideTransition(this)
	}

	// ---------------------------------------------------------------------------------------------
	// inherited functions
	// ---------------------------------------------------------------------------------------------
	override fun onCreate(savedInstanceState: Bundle?) {
		// The local selectedGoods below hides the field of the same name. It holds the list the
		// caller passed in, read with an unchecked cast.
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		setToolbarTitleRes(StringResources.delivery_request_goods_choice)

		val selectedGoods = intent.extras?.let {
			BundleUtil.intentSerializable(it, "GOODS", ArrayList::class.java)
		} as ArrayList<GoodsListResponse.Goods>?
		if (stCode.isEmpty()) {
			toast(this@OrderDetailGoodsActivity, "가맹점 정보가 없습니다")
			finish()
			return
		}
		binding.btnOk.setOnClickListener(clickListener)
		binding.btnGoodsView.setOnClickListener(clickListener)
		goodsStatusKeys = resources.getStringArray(ResourceKeys.goods_status_key)
		goodsStatusValues = resources.getStringArray(ResourceKeys.goods_status_value)

		val config = ConfigRepository.getAAURL("FILE_DOWN")
		// Without the file-download URL, thumbnails cannot load, so the screen shows an error and
		// closes instead of attaching the lists.
		if (config != null && !StringUtil.isEmpty(config.cfgValue)) {
			imageUrl = config.cfgValue
			binding.rvGoodsGroup.adapter = groupAdapter
			binding.rvGoodsGroup.layoutManager = LinearLayoutManager(MainApplication.appContext)
			binding.rvGoods.adapter = goodsAdapter
			binding.rvGoods.layoutManager = LinearLayoutManager(MainApplication.appContext)
			binding.rvGoodsView.adapter = selectedGoodsAdapter
			binding.rvGoodsView.layoutManager = LinearLayoutManager(MainApplication.appContext)

			// The group request is sent before the preselected goods are loaded. Its response
			// arrives asynchronously.
			requester.getGroupList()

			if (!selectedGoods.isNullOrEmpty()) {
				goodsAdapter.notifyDataSetChanged()
				// addAll resets and refills selectedGoods, goodsById and addGoodsByKey from the
				// caller's list.
				selectedGoodsAdapter.addAll(selectedGoods)
			}
			return
		}

		toast(this@OrderDetailGoodsActivity, StringResources.error_message_web_url_img)
		finish()
	}

	companion object {
		// ---------------------------------------------------------------------------------------------
		// callback functions
		// ---------------------------------------------------------------------------------------------
		private fun onButtonClick(activity: OrderDetailGoodsActivity, view: View) {
			// OK returns the field selectedGoods under "GOODS" with RESULT_OK. The other button
			// shows or hides the goods panel and switches its label to match.
			when (view.id) {
				ViewIds.btnOk -> {
					activity.currentFocus?.clearFocus()
					val intent = Intent()
					intent.putExtra("GOODS", activity.selectedGoods)
					activity.setResult(RESULT_OK, intent)
					activity.finish()
				}

				ViewIds.btnGoodsView -> {
					activity.binding.llGoodsViewIn.visibility =
						if (activity.binding.llGoodsViewIn.visibility == View.GONE) View.VISIBLE else View.GONE
					activity.binding.btnGoodsView.text =
						if (activity.binding.llGoodsViewIn.visibility == View.GONE) "상품보기" else "상품가리기"
				}
			}
		}

		private fun onAddResult(activity: OrderDetailGoodsActivity, res: ActivityResult) {
			// Results other than RESULT_OK are ignored. Exceptions are only logged, so a failed
			// merge leaves the selection unchanged.
			if (res.resultCode == RESULT_OK) {
				try {
					val model = res.data?.extras?.let {
						BundleUtil.intentSerializable(it, "GOODS",
							GoodsListResponse.Goods::class.java)
					}
					model?.let { activity.addGoods(it) }

				} catch (e: Exception) {
					LogUtil.e(activity.logTag, "onActivityResult", e)
				}
			}
		}

		// 상품명 변경 결과
		private fun onEditResult(
			activity: OrderDetailGoodsActivity,
			res: ActivityResult
		) {
			// Results other than RESULT_OK are ignored. Otherwise the edited goods goes to
			// updateGoods, which matches it by ordGoodsNo.
			if (res.resultCode == RESULT_OK) {
				try {
					val model = res.data?.extras?.let {
						BundleUtil.intentSerializable(
							it,
							"GOODS",
							GoodsListResponse.Goods::class.java
						)
					}
					model?.let {
						LogUtil.i(activity.logTag, "goods:$it")

						activity.updateGoods(it)
					}
				} catch (e: Exception) {
					LogUtil.e(activity.logTag, "onActivityResult", e)
				}
			}
		}
	}
}
