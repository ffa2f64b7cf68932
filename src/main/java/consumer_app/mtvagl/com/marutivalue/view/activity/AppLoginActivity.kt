package consumer_app.mtvagl.com.marutivalue.view.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.databinding.LoginLayoutBinding
import consumer_app.mtvagl.com.marutivalue.R
import consumer_app.mtvagl.com.marutivalue.createLoadingDialog
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.utils.BaseActivity
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.ConsentFormFragment
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the login graph (mobile number, OTP) in container_login and shows the consent sheet on the
 * first start. The screens tell it their step through the shared LoginViewModel: 1 after the OTP
 * is sent, 2 once logged in (or skipped), which opens the home chooser.
 */
class AppLoginActivity : BaseActivity() {

    companion object {
        const val UNSET = 0
    }

    private val viewModel by viewModel<LoginViewModel>()
    private val preferences by inject<ApplicationPreference>()
    private val progressDialog by lazy { createLoadingDialog() }
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LoginLayoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_app_login)
        val host = supportFragmentManager.findFragmentById(R.id.container_login) as NavHostFragment?
            ?: NavHostFragment.create(R.xml.login_navigation).also {
                supportFragmentManager.beginTransaction().replace(R.id.container_login, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        navController = host.navController

        viewModel.onBoolCallback = { isShow -> if (isShow) progressDialog.show() else progressDialog.dismiss() }
        viewModel.onIntCallback = { step ->
            when (step) {
                1 -> if (navController.currentDestination?.id == R.id.loginScreen) {
                    navController.navigate(R.id.action_loginScreen_to_otpScreen)
                }
                2 -> {
                    navController.navigate(R.id.action_loginScreen_to_carDetailsScreen)
                    finish()
                }
            }
        }

        // The consent sheet comes up once, after the first layout pass; it clears the first-time
        // flag itself.
        if (savedInstanceState == null && preferences.getForFirstTime()) {
            binding.root.post {
                if (!isFinishing && !supportFragmentManager.isStateSaved) {
                    ConsentFormFragment().show(supportFragmentManager, "ConsentFormFragment")
                }
            }
        }
    }
}
