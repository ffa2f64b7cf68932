/*
 * Declares Koin dependency-injection modules that say how the app's view models, preferences,
 * encryption helper, request interceptor, tracking, application instance and local database are
 * built. Each get() is resolved by Koin from the constructor's parameter type when the object is
 * first requested, so the modules that supply those types must be loaded together. A single
 * definition gives one shared instance per Koin container, while a viewModel definition is tied to
 * the Android component that requests it.
 */
package consumer_app.mtvagl.com.marutivalue

import app.callbacks.WebPagesViewModel
import consumer_app.mtvagl.com.marutivalue.retrofit.EncryptInterceptor
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking
import consumer_app.mtvagl.com.marutivalue.utils.AESHelper
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference
import consumer_app.mtvagl.com.marutivalue.view.data_model.AllDialogViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.AccountDetailViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomHomeScreenViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.BottomSheetOtpViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.CarSearchListViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.ContactUsViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.DashboardViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.FeedBackViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.LoginViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.OtpPopUpViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.OutletLocatorViewModel
import consumer_app.mtvagl.com.marutivalue.view.view_model.SellJourneyViewModel
import consumer_app.mtvagl.com.marutivalue.db.TVDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each view model takes one dependency that is resolved by type when it is created, so a missing
 * definition fails only when a screen first asks for that view model.
 */
val viewModelModule = module {
    viewModel { DashboardViewModel(get()) }
    viewModel { SellJourneyViewModel(get()) }
    viewModel { BottomHomeScreenViewModel(get()) }
    viewModel { AccountDetailViewModel(get()) }
    viewModel { OutletLocatorViewModel(get()) }
    viewModel { CarSearchListViewModel(get()) }
    viewModel { BottomSheetOtpViewModel(get()) }
    viewModel { WebPagesViewModel(get()) }
    viewModel { FeedBackViewModel(get()) }
    viewModel { AllDialogViewModel(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { OtpPopUpViewModel(get()) }
    viewModel { ContactUsViewModel(get()) }
}

val storageModule = module {
    single { ApplicationPreference(get()) }
}

val encryptionModule = module {
    single { AESHelper(get()) }
}

val interceptorModules = module {
    single { EncryptInterceptor(get()) }
}

/**
 * The application entry casts androidApplication(), so the running Application must be an
 * ApplicationController or resolving that entry throws ClassCastException.
 */
val AppUtilDependency = module {
    single { TreasureTracking(get()) }
    // The running Application, the one whose onCreate set up analytics.
    single { androidApplication() as ApplicationController }
}

val databaseModule = module {
    single { TVDatabase.getDatabase(androidApplication()) }
    // The DAO is taken from the database singleton, so every place it is injected shares the one
    // TVDatabase instance.
    single { get<TVDatabase>().getWishListDao() }
}
