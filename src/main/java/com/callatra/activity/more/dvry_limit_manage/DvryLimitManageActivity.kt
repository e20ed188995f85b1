/*
 * Hosts the delivery limit lookup and register screens in one fragment container, switching among
 * four tab states held in the view model's liveTabType. onCreate fills the view model's branch
 * list, wires the search field and buttons, then observes LiveData so the toolbar, search box,
 * close button and active fragment follow the view model. Click handlers and dialog callbacks only
 * write view model values. Within this activity, only the tab observer swaps fragments and sets
 * the menu buttons' activated state. Searches are sent to the view model helper that matches the
 * current tab.
 */
package com.callatra.activity.more.dvry_limit_manage

import app.util.AccountManager
import app.util.KeyboardHelper
import app.util.LogUtil

import app.ui.BaseActivity

import dialog.ListDialog

import app.config.UserInfoPrefs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider

import app.res.StringResources

import com.callatra.entity.database.BrDB

import app.binding.DvryLimitManageBinding

import app.cache.BrManager

import extension.exFinishActivityOverrideTransition

import app.dvrylimit.lookup.DvryLimitLookupDetailFragment
import app.dvrylimit.lookup.DvryLimitLookupFragment
import app.dvrylimit.lookup.DvryLimitRegisterDetailFragment
import app.dvrylimit.lookup.DvryLimitRegisterFragment

class DvryLimitManageActivity : BaseActivity() {
    /**
     * With LazyThreadSafetyMode.NONE the lazy is not synchronized. It is first used by
     * setContentView in onCreate and is otherwise read from UI callbacks.
     */
    private val binding: DvryLimitManageBinding by lazy(LazyThreadSafetyMode.NONE) {
        DvryLimitManageBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so the same instance
     * outlives a configuration change and onCreate runs again against it.
     */
    private val viewModel: DvryLimitManageViewModel by lazy {
        ViewModelProvider(this)[DvryLimitManageViewModel::class.java]
    }

    override fun finish() {
        // The transition extension runs after super.finish() on every finish path, including back
        // presses that end in finish().
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The view model survives recreation, so brList is cleared first. Without this, each
        // rotation would append the branches again.
        viewModel.brList.clear()

        if (AccountManager.isHdAccount()) {
            val brList = BrManager.INSTANCE.getBrList(false, true)
            // When an HD account has no branches, the toast shows and onCreate returns before
            // listeners and observers are attached. No tab loads and no button responds, but the
            // activity stays open.
            if (brList.isEmpty()) {
                toast(this, StringResources.login_br_empty)
                return
            }
            viewModel.brList.addAll(brList)
        } else {
            // Non-HD accounts get a single branch built from saved user prefs, so brList is never
            // empty on this path. The branch picker below ignores taps for these accounts.
            val brData = BrDB().apply {
                brCode = UserInfoPrefs.brCode
                brName = UserInfoPrefs.brName
                dvryTypeCd = UserInfoPrefs.dvryTypeCd
            }
            viewModel.brList.add(brData)
        }

        // 이름/코드 SEARCH 변경 listener
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit pushes the whole current text into the view model.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSearchGrpText(s.toString())
            }
        })

        // 이름/코드 SEARCH EditorAction listener
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (KeyboardHelper.checkOnEditorActionListener(v, actionId, event).not()) return@setOnEditorActionListener false
            // This is reached only when the keyboard helper accepts the event. The listener
            // returns false in every case, so the IME's default handling still runs.
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    KeyboardHelper.hideKeyboard(this, v)
                    searchByCurrentTab()
                }
            }
            false
        }
        // Observers and click listeners are bound only after brList is filled.
        observeViewModel()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        with(binding) {
            btnMenuLookup.setOnClickListener(clickListener)
            btnMenuRegister.setOnClickListener(clickListener)
            btnFragmentClose.setOnClickListener(clickListener)

            btnBrChoice.setOnClickListener(clickListener)
            btnGrpTypeChoice.setOnClickListener(clickListener)
            btnSearch.setOnClickListener(clickListener)
        }
    }

    /**
     * One shared listener dispatches by view id. As a property it is initialized at construction,
     * so it exists before bindClickListeners runs in onCreate.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            binding.btnMenuLookup.id -> {
                // 여신한도 조회
                if (binding.btnMenuLookup.isActivated.not() || viewModel.liveTabType.value != DvryLimitManageViewModel.TabType.LOOKUP) {
                    viewModel.liveTabType.value = DvryLimitManageViewModel.TabType.LOOKUP
                }
            }

            binding.btnMenuRegister.id -> {
                // 여신한도 등록
                if (binding.btnMenuRegister.isActivated.not() || viewModel.liveTabType.value != DvryLimitManageViewModel.TabType.REGISTER) {
                    viewModel.liveTabType.value = DvryLimitManageViewModel.TabType.REGISTER
                }
            }

            binding.btnFragmentClose.id -> {
                // The close button maps each detail tab back to its own list tab. On any other tab
                // it does nothing.
                when (viewModel.liveTabType.value) {
                    DvryLimitManageViewModel.TabType.LOOKUP_DETAIL -> {
                        viewModel.liveTabType.value = DvryLimitManageViewModel.TabType.LOOKUP
                    }

                    DvryLimitManageViewModel.TabType.REGISTER_DETAIL -> {
                        viewModel.liveTabType.value = DvryLimitManageViewModel.TabType.REGISTER
                    }

                    else -> Unit
                }
            }

            binding.btnBrChoice.id -> {
                // Only HD accounts get the picker. The callback's first element is the chosen row
                // index. For example, picking the third name gives 2, which selects brList[2].
                if (AccountManager.isHdAccount()) {
                    ListDialog.Builder(this)
                        .setData(viewModel.brList.map { it.brName }.toCollection(ArrayList()))
                        .setCallBackListener { data: ArrayList<*> ->
                            val brData = viewModel.brList[(data[0] as Number).toInt()]

                            // The branch is reapplied only when its code differs, so picking the
                            // current branch triggers no update.
                            if (viewModel.getSearchBrData().brCode != brData.brCode) {
                                viewModel.setSearchBrData(brData)
                            }
                        }
                        .show()
                }
            }

            binding.btnGrpTypeChoice.id -> {
                // Exceptions thrown while getting the list or building and showing the dialog are
                // logged instead of crashing the screen.
                try {
                    val grpTypeList = viewModel.getSearchGrpTypeList()
                    if (grpTypeList != null) {
                        ListDialog.Builder(this)
                            .setData(grpTypeList)
                            .setCallBackListener { data: ArrayList<*> ->
                                val callBackType = data[0] as Int?

                                when (callBackType) {
                                    // Index 0 selects NAME and any other index selects CODE, so
                                    // the list from getSearchGrpTypeList must put the name option
                                    // first.
                                    0 -> viewModel.setSearchGrpTypeValue(DvryLimitManageViewModel.SearchGrpField.NAME)
                                    else -> {
                                        viewModel.setSearchGrpTypeValue(DvryLimitManageViewModel.SearchGrpField.CODE)
                                    }
                                }

                                // The button label is the list entry at the same chosen index.
                                viewModel.liveSearchGrpTypeName.value = grpTypeList[(data[0] as Number).toInt()]
                            }
                            .show()
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "btnGrpTypeChoice", e)
                }
            }

            binding.btnSearch.id -> {
                // The keyboard is hidden, then the search runs the same way as the IME search
                // action.
                KeyboardHelper.hideKeyboard(this, v)
                searchByCurrentTab()
            }
        }
    }

    /**
     * ViewModel LiveData 관찰
     */
    private fun observeViewModel() {
        viewModel.liveTitle.observe(this) {
            setToolbarTitle(it)
        }

        viewModel.liveSubTitle.observe(this) {
            supportActionBar?.subtitle = it
        }

        // Any value other than true, including null, dismisses the progress dialog.
        viewModel.liveIsVisibleProgress.observe(this) {
            when (it) {
                true -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }

        viewModel.liveIsVisibleSearchBox.observe(this) { isVisible ->
            binding.llSearchBox.visibility = when (isVisible) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        viewModel.liveIsVisibleBrSearchBox.observe(this) { isVisible ->
            binding.btnBrChoice.visibility = when (isVisible) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        viewModel.liveSearchBrName.observe(this) { data ->
            binding.btnBrChoice.text = data
        }

        viewModel.liveSearchGrpTypeName.observe(this) { data ->
            binding.btnGrpTypeChoice.text = data
        }

        // Text set here passes through the TextWatcher above.
        viewModel.liveSearchText.observe(this) { data ->
            binding.etSearch.setText(data)
        }

        viewModel.liveSearchHint.observe(this) { data ->
            binding.etSearch.hint = data
        }

        viewModel.liveToastMessage.observe(this) {
            toast(this, it)
        }

        viewModel.liveIsVisibleCloseBtnFragment.observe(this) { isVisible ->
            binding.btnFragmentClose.visibility = when (isVisible) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

        // LiveData delivers the current value to a new observer. After recreation the active tab's
        // fragment is therefore replaced again with a fresh instance.
        viewModel.liveTabType.observe(this) { tabType ->
            currentFocus?.clearFocus()
            KeyboardHelper.hideKeyboard(this, binding.etSearch)

            when (tabType) {
                DvryLimitManageViewModel.TabType.LOOKUP -> {
                    // The close button is hidden on list tabs and shown on detail tabs, matching
                    // what the close handler can act on.
                    viewModel.liveIsVisibleCloseBtnFragment.value = false
                    binding.btnMenuLookup.isActivated = true
                    binding.btnMenuRegister.isActivated = false
                    // Each change builds a new fragment instance, so fragment state is not kept
                    // across tab switches. commit() applies the change asynchronously.
                    supportFragmentManager.beginTransaction().replace(binding.flFragment.id, DvryLimitLookupFragment()).commit()
                }

                DvryLimitManageViewModel.TabType.LOOKUP_DETAIL -> {
                    binding.btnMenuLookup.isActivated = true
                    binding.btnMenuRegister.isActivated = false
                    viewModel.liveIsVisibleCloseBtnFragment.value = true
                    supportFragmentManager.beginTransaction().replace(binding.flFragment.id, DvryLimitLookupDetailFragment()).commit()
                }

                DvryLimitManageViewModel.TabType.REGISTER -> {
                    binding.btnMenuLookup.isActivated = false
                    binding.btnMenuRegister.isActivated = true
                    viewModel.liveIsVisibleCloseBtnFragment.value = false
                    supportFragmentManager.beginTransaction().replace(binding.flFragment.id, DvryLimitRegisterFragment()).commit()
                }

                DvryLimitManageViewModel.TabType.REGISTER_DETAIL -> {
                    binding.btnMenuLookup.isActivated = false
                    binding.btnMenuRegister.isActivated = true
                    viewModel.liveIsVisibleCloseBtnFragment.value = true
                    supportFragmentManager.beginTransaction().replace(binding.flFragment.id, DvryLimitRegisterDetailFragment()).commit()
                }

                else -> Unit
            }
        }
    }

    /**
     * 탭 별 검색하기 분기 처리
     */
    private fun searchByCurrentTab() {
        // The detail lookup tab has no search, and a null tab (before any is set) does nothing.
        // Each other tab calls its own view model helper.
        when (viewModel.liveTabType.value) {
            DvryLimitManageViewModel.TabType.LOOKUP -> {
                viewModel.dvryLimitLookUp.getDvryLimitList()
            }

            DvryLimitManageViewModel.TabType.LOOKUP_DETAIL -> Unit

            DvryLimitManageViewModel.TabType.REGISTER -> {
                viewModel.dvryLimitRegister.loadStList()
            }

            DvryLimitManageViewModel.TabType.REGISTER_DETAIL -> {
                viewModel.dvryLimitRegisterDetail.getDvryLimitDetailStList()
            }

            else -> Unit
        }
    }
}
