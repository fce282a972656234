/*
 * Hosts the home menu: a three-column grid built from the configured menus, a close button, and
 * notes text taken from the stored settings. Choosing an entry opens the eKYC authentication
 * screen or the action screen keyed by the menu label. Two LiveData streams from the ViewModel
 * drive the rest. The bank list is stored on the application object and can start a configured
 * action at once. The network loading state shows or hides a LoadingDialog. onCreate must get the
 * ViewModel and set the layout before the lazy views and the observers are first used.
 */
package com.lordafen.aepssdk.ui.main

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.app.AepsApplication
import com.lordafen.aepssdk.data.MenuAction
import com.lordafen.aepssdk.data.MainMenus.convertToMainMenu
import com.lordafen.aepssdk.ui.action.ActionActivity
import com.lordafen.aepssdk.ui.action.ItemOffsetDecoration
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity
import com.lordafen.aepssdk.ui.common.LoadingDialog
import com.lordafen.aepssdk.ui.scan.TranNetworkLoadingState

class MainActivity : AppCompatActivity(), MenuAdapter.OnMenuItemClickListener {

    private val close by lazy {
        findViewById<ImageView>(R.id.close)
    }

    private val titleTextView by lazy {
        findViewById<TextView>(R.id.titleTextView)
    }

    private val imageLogo by lazy {
        findViewById<ImageView>(R.id.imageLogo)
    }

    private val guideline by lazy {
        findViewById<Guideline>(R.id.guideline)
    }

    private val menuRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.menuRecyclerView)
    }

    private lateinit var mainActivityViewModel: MainActivityViewModel
    private lateinit var menuAdapter: MenuAdapter
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivityViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        // The layout must be set before the setup calls, since the lazy findViewById delegates
        // resolve on first access and cache whatever they find then.
        setContentView(R.layout.aeps_activity_main)
        setupViews()
        setupClickListeners()
        setupListeners()
    }

    private fun setupViews() {
        setupRecyclerView()
    }

    private fun setupClickListeners() {
        close.setOnClickListener {
            finish()
        }

        //
        // show notes
        //
        val settingResponse = AepsApplication.getInstance().fetchSetting()
        // The settings notes go into titleTextView.
        titleTextView.text = settingResponse.aepshomescreennotes.toString()
    }

    /**
     * Menu keys are display strings, so the comparison uses the localized resource. Any other key
     * is passed unchanged to ActionActivity.
     */
    override fun onMenuClick(key: String) {
        if (key == getString(R.string.aeps_menu_ekyc)) {
            AuthenticateActivity.start(this, "", "EKYC", false)
        } else {
            ActionActivity.launchActivity(this, key)
        }
    }

    private fun setupListeners() {
        //
        // observers
        //

        //
        // get banks
        //
        mainActivityViewModel.banksLiveData().observe(this) {
            // A null emission is ignored and leaves the banks stored earlier in place.
            if (it != null) {
                // Banks are stored before any direct launch, so they are already set when the
                // launched screen starts.
                AepsApplication.getInstance().banks = it
                val config = AepsApplication.getInstance().fetchAepsConfiguration()
                val directLaunch = config.directLaunch
                // A direct launch needs both delivered banks and the config flag. Each MenuAction
                // maps to the same localized key a menu click would pass, so both paths reach
                // ActionActivity the same way.
                if (directLaunch != null && directLaunch.isDirectLaunch) {
                    val action = directLaunch.action
                    when (action) {
                        MenuAction.AADHAR_PAY -> {
                            ActionActivity.launchActivity(
                                this,
                                getString(R.string.aeps_menu_aadhar_pay)
                            )
                        }
                        MenuAction.MINI_STATEMENT -> {
                            ActionActivity.launchActivity(
                                this,
                                getString(R.string.aeps_menu_mini_statement)
                            )
                        }
                        MenuAction.BALANCE_ENQUIRY -> {
                            ActionActivity.launchActivity(
                                this,
                                getString(R.string.aeps_menu_enquiry)
                            )
                        }
                        MenuAction.CASH_WITHDRAWAL -> {
                            ActionActivity.launchActivity(
                                this,
                                getString(R.string.aeps_menu_withdrawal)
                            )
                        }
                        // Same call as the eKYC branch of onMenuClick.
                        MenuAction.EKYC -> {
                            AuthenticateActivity.start(this, "", "EKYC", false)
                        }
                        else -> null
                    }
                }
            }
        }

        //
        // for network call progress
        //
        mainActivityViewModel.tranNetworkLoadingStateLiveData().observe(this) {
            onProcessLoadingResponse(it)
        }
    }

    private fun onProcessLoadingResponse(state: TranNetworkLoadingState) {
        when (state) {
            TranNetworkLoadingState.LOADING -> {
                // Each LOADING creates a new dialog and replaces the reference, so DISMISS closes
                // only the latest one; the one restored with a recreated screen goes first.
                (supportFragmentManager.findFragmentByTag("loadingDialog") as? LoadingDialog)?.dismiss()
                loadingDialog =
                    LoadingDialog.newInstance(getString(R.string.aeps_bank_req_message))
                loadingDialog?.show(supportFragmentManager, "loadingDialog")
            }
            // Any other state ends the call. The reference is null until the first LOADING.
            else -> {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun setupRecyclerView() {
        val menus = AepsApplication.getInstance().fetchAepsConfiguration().menus
        val mainMenu = convertToMainMenu(this, menus)
        // Three columns, so seven menus fill rows of 3, 3 and 1.
        val gridLayoutManager = GridLayoutManager(this, 3)
        // The activity is passed as the click listener, so taps arrive in onMenuClick.
        menuAdapter = MenuAdapter(this, mainMenu, this)

        with(menuRecyclerView) {
            layoutManager = gridLayoutManager
            adapter = menuAdapter
        }

        // A dimension resource id, not pixels, is handed to ItemOffsetDecoration together with the
        // application context.
        val padding = R.dimen.aeps_item_offset
        menuRecyclerView.addItemDecoration(ItemOffsetDecoration(applicationContext, padding))
    }
}
