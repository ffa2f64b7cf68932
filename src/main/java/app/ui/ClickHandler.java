/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores its
 * screen, sheet or dialog as target and fixes an integer kind, and onClick switches on kind, casts
 * target back to that type and runs the matching action. Those actions are tracking calls,
 * preference writes, input validation, navigation or dismissal. Both fields are final, so an
 * instance serves exactly one target for its whole life. Kind 17 has no case of its own and is
 * handled by the default branch, which casts to AppUpdateDialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import com.google.android.material.button.MaterialButton;

import consumer_app.mtvagl.com.marutivalue.ApplicationController;
import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.R;
import consumer_app.mtvagl.com.marutivalue.tracking.TreasureTracking;
import consumer_app.mtvagl.com.marutivalue.utils.ApplicationPreference;
import consumer_app.mtvagl.com.marutivalue.utils.CustomAlertDialog;
import consumer_app.mtvagl.com.marutivalue.view.activity.CarDashboardHomeActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.FullScreenImageActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.HomeScreenActivity;
import consumer_app.mtvagl.com.marutivalue.view.activity.SplashActivity;
import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList;
import consumer_app.mtvagl.com.marutivalue.view.fragment.BottomBuyCarFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.bottomSheetDialog.EditProfileBottomSheet;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.ConsentFormFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.ConsentFormFragmentDismiss2;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.LoginFormFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.loginModule.LoginOtpFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.BottomHomeScreenSellCar;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellCarDetailFormFragment;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sellModule.SellYourCarSteps;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavAdvertisingPreference;
import consumer_app.mtvagl.com.marutivalue.view.fragment.sideNavigationView.NavContactUsFragment;
import consumer_app.mtvagl.com.marutivalue.view.popup.AppUpdateDialog;

import profile.ProfileBottomSheet;
import profile.ProfileBottomSheetListener;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.Regex;

/**
 * Shared click listener for several screens; kind selects which target
 * and which action onClick runs.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * The object passed to the constructor; onClick casts it to the type implied by kind without
     * checking, so the two must stay paired.
     */
    public final Object target;
    /**
     * Set only by the constructors, one fixed value per overload, from 0 to 17.
     */
    public final int kind;

    /**
     * Java overload resolution picks the constructor from the argument's static type, so passing a
     * ConfirmFragment always yields kind 0.
     */
    public ClickHandler(ConfirmFragment target) { this.target = target; this.kind = 0; }
    public ClickHandler(CustomAlertDialog target) { this.target = target; this.kind = 1; }
    public ClickHandler(FullScreenImageActivity target) { this.target = target; this.kind = 2; }
    public ClickHandler(HomeScreenActivity target) { this.target = target; this.kind = 3; }
    public ClickHandler(SplashActivity target) { this.target = target; this.kind = 4; }
    public ClickHandler(BottomBuyCarFragment target) { this.target = target; this.kind = 5; }
    public ClickHandler(ProfileBottomSheet target) { this.target = target; this.kind = 6; }
    public ClickHandler(EditProfileBottomSheet target) { this.target = target; this.kind = 7; }
    public ClickHandler(ConsentFormFragment target) { this.target = target; this.kind = 8; }
    public ClickHandler(LoginFormFragment target) { this.target = target; this.kind = 9; }
    public ClickHandler(LoginOtpFragment target) { this.target = target; this.kind = 10; }
    public ClickHandler(BottomHomeScreenSellCar target) { this.target = target; this.kind = 11; }
    public ClickHandler(SellCarDetailFormFragment target) { this.target = target; this.kind = 12; }
    public ClickHandler(SellYourCarSteps target) { this.target = target; this.kind = 13; }
    public ClickHandler(NavAdvertisingPreference target) { this.target = target; this.kind = 14; }
    public ClickHandler(NavContactUsFragment target) { this.target = target; this.kind = 15; }
    public ClickHandler(AlertDialog target) { this.target = target; this.kind = 16; }
    /**
     * Kind 17 reaches the default branch of onClick rather than a numbered case.
     */
    public ClickHandler(AppUpdateDialog target) { this.target = target; this.kind = 17; }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        // Each case casts target to its type; a kind that did not match target would throw
        // ClassCastException at the cast.
        switch (kind) {
            case 0: {
                ConfirmFragment t = (ConfirmFragment) target;
                t.submitForm();
                break;
            }
            case 1: {
                CustomAlertDialog t = (CustomAlertDialog) target;
                // Delegates to a static helper, passing both the dialog and the view that was
                // clicked.
                CustomAlertDialog.handlePlaceClick(t, view);
                break;
            }
            case 2: {
                FullScreenImageActivity t = (FullScreenImageActivity) target;
                // Closes the full-screen image by running the activity's own back handling.
                t.onBackPressed();
                break;
            }
            case 3: {
                HomeScreenActivity t = (HomeScreenActivity) target;
                // Records the sell-car selection with two separate tracking services before
                // leaving the screen.
                t.getTreasureTracking().trackEvent("Sell Your Car", "AHB-Selection-Buy/Sell", "Menu_SellCar");
                t.getApplicationController().trackEvent(t, "Login_Sell", "SellyourcarButtonClick", "Auto Hub | Pre - Login", 109L);
                // The dashboard screen state is saved before the new activity is started.
                t.getApplicationPreference().setScreenState("SCREEN_DASHBOARD");
                Intent intent = new Intent(t, CarDashboardHomeActivity.class);
                // OR-ing keeps any flags already on the intent and adds
                // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS.
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("cityName", t.cityName);
                // The dashboard receives dest 4 and the caller's class name as extras alongside
                // the city.
                intent.putExtra("dest", 4);
                intent.putExtra("activity", HomeScreenActivity.class.getName());
                t.startActivity(intent);
                // Finishing right after starting removes the home screen, so back from the
                // dashboard does not return to it.
                t.finish();
                break;
            }
            case 4: {
                SplashActivity t = (SplashActivity) target;
                t.getController().trackEvent(t, "Splash_Skip", "SplashSkipButtonClick", "Auto Hub | Splash", 100L);
                // The skip event is tracked before moving on, so it is recorded even if navigation
                // changes screens at once.
                t.navigateToNextScreen();
                break;
            }
            case 5: {
                BottomBuyCarFragment t = (BottomBuyCarFragment) target;
                // Anchors the popup to the model field so the menu opens at that input.
                PopupMenu popup = new PopupMenu(view.getContext(), (EditText) t._$_findCachedViewById(R.id.etSelectCarModel));
                // The size is read once, but the loop calls modelsProvider again for every item,
                // so it must return the same list in the same order on each call.
                int size = t.getHomeViewModel().modelsProvider.invoke().size();
                for (int i = 0; i < size; ++i) {
                    // Each key is passed through capitalizeWords; String.valueOf turns a null
                    // result into the text "null".
                    String key = String.valueOf(ExtensionsKt.capitalizeWords(t.getHomeViewModel().modelsProvider.invoke().get(i).getKey()));
                    popup.getMenu().add(key);
                }
                // Selecting an entry is handled by a separate listener that keeps a reference to
                // the fragment.
                popup.setOnMenuItemClickListener(new ModelMenuItemClickListener(t));
                popup.show();
                break;
            }
            case 6: {
                ProfileBottomSheet t = (ProfileBottomSheet) target;
                // The listener is told about the close before the dialog is dismissed; each step
                // is skipped on its own if its object is null.
                ProfileBottomSheetListener listener = t.listener;
                if (listener != null) { listener.onClose(); }
                Dialog dialog = t.getDialog();
                if (dialog != null) { dialog.dismiss(); }
                break;
            }
            case 7: {
                EditProfileBottomSheet t = (EditProfileBottomSheet) target;
                t.dismiss();
                break;
            }
            case 8: {
                // Marks No as selected and fills it with the primary colour and white text, while
                // Yes gets the reverse colours.
                ConsentFormFragment t = (ConsentFormFragment) target;
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setSelected(true);
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setBackgroundColor(
                        ContextCompat.getColor(t.requireContext(), R.color.colorPrimary));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setTextColor(ContextCompat.getColor(t.requireContext(), R.color.white));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnYes)).setBackgroundColor(
                        ContextCompat.getColor(t.requireContext(), R.color.white));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnYes)).setTextColor(
                        ContextCompat.getColor(t.requireContext(), R.color.colorPrimary));
                // Tracks the decline before the preference is saved as false.
                t.getController().trackEvent(t.requireActivity(), "Advertising_DontAccept_Click", "AdvertisingDontAcceptClick", "Auto Hub | Advertising Preference", 102);
                t.getSp().saveAdvertingPreferences(false);
                // Marks the session active, then calls the lookup with false using the fragment's
                // tracking object.
                ExtensionsKt.setSessionActive(true);
                ExtensionsKt.callLookUpTable(t.getTracking(), false);
                // Dismissal runs through ConsentFormFragmentDismiss2 after 500 ms instead of
                // immediately.
                ExtensionsKt.runDelayed(500L, new ConsentFormFragmentDismiss2(t)); break;
            }
            case 9: {
                LoginFormFragment t = (LoginFormFragment) target;
                // Three tracking calls record the skip before the screen state becomes
                // SCREEN_HOME.
                t.getController().logScreenEvent(t.requireActivity(), "2", "Skip_Login", "Auto Hub | Login");
                t.getController().trackEvent(t.requireActivity(), "Skip_Login", "SkipButtonClick", "Auto Hub | Login", 107L);
                t.getTracking().trackEvent("Skip", "AHB-Login", "Skip_Login");
                t.getPreferences().setScreenState("SCREEN_HOME");
                // The view model callback may be null, and then nothing further happens; otherwise
                // it is called with 2.
                kotlin.jvm.functions.Function1<Integer, kotlin.Unit> function = t.getViewModel().getOnIntCallback();
                if (function != null) { function.invoke(2); }
                break;
            }
            case 10: {
                LoginOtpFragment t = (LoginOtpFragment) target;
                // Goes back to the previous login step through the activity's back handling after
                // tracking the click.
                t.getTracking().trackEvent("Change Mobile Number", "AHB-Login-Validate OTP", "Event_Name_Not_Defined");
                t.requireActivity().onBackPressed();
                break;
            }
            case 11: {
                BottomHomeScreenSellCar t = (BottomHomeScreenSellCar) target;
                // The trimmed text is stored in the view model before validation, so invalid input
                // is kept too; a null text becomes "null", which fails the digit check below.
                t.getSellJourneyViewModel().registrationNumber = kotlin.text.StringsKt.trim((CharSequence) String.valueOf(((AppCompatEditText) t.requireView().findViewById(R.id.etRegistration)).getText())).toString();
                // Empty input shows an alert only while the fragment has an activity; the method
                // returns either way without submitting.
                if (!ExtensionsKt.hasValue(t.getSellJourneyViewModel().registrationNumber)) {
                    FragmentActivity activity = t.getActivity();
                    if (activity != null) {
                        ExtensionsKt.showCustomAlert(activity, "Please enter registration number");
                        return;
                    }
                    return;
                }
                String registrationNumber = t.getSellJourneyViewModel().registrationNumber;
                // Both lookaheads require at least one letter and one digit, and the body allows
                // only ASCII letters and digits. For example "MH12AB1234" passes, while "ABCDE"
                // (no digit) and "MH-12" (hyphen) fail.
                boolean isAlphaNumeric = new Regex("^(?=.*[a-zA-Z])(?=.*[0-9])[A-Za-z0-9]+$").matches(registrationNumber);
                if (isAlphaNumeric) {
                    String registrationNumber2 = t.getSellJourneyViewModel().registrationNumber;
                    int length = registrationNumber2.length();
                    // The accepted length is 5 to 11 inclusive: "MH12AB1234" has 10 characters and
                    // is submitted, while "AB12" has 4 and is rejected.
                    boolean isLengthWithinLimit = 5 <= length && length < 12;
                    if (isLengthWithinLimit) {
                        t.submit();
                        return;
                    }
                }
                // Failing either the pattern or the length check leads to this same alert.
                FragmentActivity activity2 = t.getActivity();
                if (activity2 != null) {
                    ExtensionsKt.showCustomAlert(activity2, "Please enter a valid registration number");
                    return;
                }
                return;
            }
            case 12: {
                SellCarDetailFormFragment t = (SellCarDetailFormFragment) target;
                // Tracks the edit click before returning from the detail form.
                t.getTreasureTracking().trackEvent("Edit Car Details", "AHB-Sell-Car", "Sell_ConfirmYourInspection");
                Bundle bundle = new Bundle();
                bundle.putString("fromSellTab", "fromSellTab");
                bundle.putParcelableArrayList("carDetailList", t.getSellJourneyViewModel().carDetailList);
                FragmentActivity activity = t.getActivity();
                // The controller is looked up only while the fragment is attached to an activity.
                NavController navController = activity != null ?
                        ActivityKt.findNavController(activity, R.id.nav_host_fragment_dashboard) :
                        null;
                // With inclusive set to true, the pop removes sellCarDetailFormFragment itself as
                // well as everything above it.
                if (navController != null) { navController.popBackStack(R.id.sellCarDetailFormFragment, true); }
                break;
            }
            case 13: {
                SellYourCarSteps t = (SellYourCarSteps) target;
                // If both values are empty, one combined message is shown; otherwise the separate
                // checks below decide. For example, an empty km with owner "1" skips this block
                // and gets "Please Select Kilometer".
                String selectedKm = t.selectedKm;
                if (selectedKm == null || selectedKm.length() == 0 ? true : false) {
                    String selectedOwner = t.selectedOwner;
                    if (selectedOwner == null || selectedOwner.length() == 0 ? true : false) {
                        FragmentActivity activity = t.getActivity();
                        if (activity != null) {
                            ExtensionsKt.showCustomAlert(activity, "Please Select Kilometer & Owner");
                            return;
                        }
                        return;
                    }
                }

                String selectedKm1 = t.selectedKm;
                if (selectedKm1 == null || selectedKm1.length() == 0 ? true : false) {
                    FragmentActivity activity2 = t.getActivity();
                    if (activity2 != null) {
                        ExtensionsKt.showCustomAlert(activity2, "Please Select Kilometer");
                        return;
                    }
                    return;
                }

                String selectedOwner1 = t.selectedOwner;
                if (selectedOwner1 == null || selectedOwner1.length() == 0 ? true : false) {
                    FragmentActivity activity3 = t.getActivity();
                    if (activity3 != null) {
                        ExtensionsKt.showCustomAlert(activity3, "Please select Owner");
                        return;
                    }
                    return;
                } else {
                    // Reached only when both kilometre and owner are non-empty.
                    t.getTreasureTracking().trackEvent("Submit Details", "AHB-Sell-Car", "Sell_SubmitYourDetails");
                    t.getController().trackEvent(t.requireActivity(), "Sell_SecondStep", "Click Next", "Auto Hub | Sell Car", 186);
                    HashMap<String, String> prop = new HashMap<>();
                    ArrayList carDetailList = t.getViewModel().carDetailList;
                    // Only element 0 of the list is read, both for the two labels and for the
                    // tracking properties.
                    if (carDetailList != null) {
                        ((TextView) t.requireView().findViewById(R.id.tvCarName)).setText(((CarRegistrationList) carDetailList.get(0)).getVARIANT_DESC());
                        ((TextView) t.requireView().findViewById(R.id.tvCarDetail)).setText(((CarRegistrationList) carDetailList.get(0)).getFUEL_TYPE() + "  |  " + ((CarRegistrationList) carDetailList.get(0)).getYOM() + "  |  " + ((CarRegistrationList) carDetailList.get(0)).getCOLOR_DESC());
                        prop.put("CAR_SELECTED", ((CarRegistrationList) carDetailList.get(0)).getM());
                        prop.put("CAR_VARIANT", ((CarRegistrationList) carDetailList.get(0)).getVARIANT_DESC());
                        prop.put("CAR_COLOR", ((CarRegistrationList) carDetailList.get(0)).getCOLOR_DESC());
                        String carRegistrationNo = t.tabRegistrationNum;
                        // A null registration or km is stored as "" so those map entries never
                        // hold null.
                        if (carRegistrationNo == null) { carRegistrationNo = ""; }
                        prop.put("CAR_REGISTRATION_NO", carRegistrationNo);
                        String carKm = t.selectedKm;
                        if (carKm == null) { carKm = ""; }
                        prop.put("CAR_KM", carKm);
                        prop.put("CAR_YEAR", ((CarRegistrationList) carDetailList.get(0)).getYOM());
                    }
                    // The event is logged even when the list is null, in which case the map is
                    // empty.
                    t.getController().logEventWithParams(t.requireActivity(), "9", "Sell_Next", "Auto Hub | Sell Car", prop);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("fromSellTab", "fromSellTab");
                    // The detail form receives the list, km, registration and owner through this
                    // bundle.
                    bundle2.putParcelableArrayList("carDetailList", t.getViewModel().carDetailList);
                    bundle2.putString("numberOfKm", t.selectedKm);
                    bundle2.putString("tabRegistrationNum", t.tabRegistrationNum);
                    bundle2.putString("owner", t.selectedOwner);
                    // Navigation happens only when an activity is attached and a controller is
                    // found.
                    NavController navController2 = null;
                    FragmentActivity activity4 = t.getActivity();
                    if (activity4 != null) {
                        NavController nav1 = ActivityKt.findNavController(activity4, R.id.nav_host_fragment_dashboard);
                        if (nav1 != null) {
                            navController2 = nav1;
                            navController2.navigate(R.id.sellCarDetailFormFragment, bundle2);
                        }
                    }
                }
                break;
            }
            case 14: {
                // Applies the same button styling and preference write as the consent case, but
                // leaves through back handling instead of a delayed dismissal.
                NavAdvertisingPreference t = (NavAdvertisingPreference) target;
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setSelected(true);
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setBackgroundColor(
                        ContextCompat.getColor(t.requireContext(), R.color.colorPrimary));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnNo)).setTextColor(ContextCompat.getColor(t.requireContext(), R.color.white));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnYes)).setBackgroundColor(
                        ContextCompat.getColor(t.requireContext(), R.color.white));
                ((MaterialButton) t._$_findCachedViewById(R.id.btnYes)).setTextColor(
                        ContextCompat.getColor(t.requireContext(), R.color.colorPrimary));
                t.getSp().saveAdvertingPreferences(false);
                ExtensionsKt.setSessionActive(true);
                // Here the lookup uses the treasure tracking object, passing false.
                ExtensionsKt.callLookUpTable(t.getTreasureTracking(), false);

                t.requireActivity().onBackPressed();
                break;
            }
            case 15: {
                NavContactUsFragment t = (NavContactUsFragment) target;
                t.getController().trackEvent(t.requireActivity(), "ContactUs_Email", "EmailClick", "Auto Hub | Navigation Menu|Menu Contact Us", 135);
                // The address is read from the displayed text view at click time, so the email
                // goes to whatever that view shows.
                String email = ((AppCompatTextView) t._$_findCachedViewById(R.id.tvEmaill)).getText().toString();
                Intent intent4 = new Intent("android.intent.action.SENDTO");
                // A bare mailto: URI limits the chooser to email apps; the recipient goes in the
                // EXTRA_EMAIL array instead of the URI.
                intent4.setData(Uri.parse("mailto:"));
                intent4.putExtra("android.intent.extra.EMAIL", new String[]{email});
                intent4.putExtra("android.intent.extra.SUBJECT", "Contact Us");
                Context context = t.getContext();
                // Nothing is started when the fragment has no context.
                if (context != null) { context.startActivity(Intent.createChooser(intent4, "Email via...")); }
                break;
            }
            case 16: {
                AlertDialog alertDialog = (AlertDialog) target;
                alertDialog.dismiss();
                break;
            }
            default: {
                AppUpdateDialog t = (AppUpdateDialog) target;
                // The dialog is dismissed first; after that only the remind-later time and the
                // update flag are stored.
                t.dismiss();
                NotificationAppUpdate data = t.notificationData;
                if (data != null) {
                    // With data present, the reminder time is stored inside it, for example now
                    // 1,000 plus oneWeekMillis 604,800,000 gives 604,801,000, and the whole object
                    // is saved.
                    data.setRemindMeLaterTimeStamp(System.currentTimeMillis() + t.oneWeekMillis);
                    t.getApplicationPreference().setForAppUpdation(false);
                    t.getApplicationPreference().saveNotificationUpdateData(data);
                }
                // This is the opposite of the check above, so exactly one branch runs and each
                // sets the update flag to false.
                if (data == null) {
                    long remindMeLater = System.currentTimeMillis() + t.oneWeekMillis;
                    t.getApplicationPreference().setForAppUpdation(false);
                    t.getApplicationPreference().setAfterSevenDayAppUpdation(remindMeLater);
                }
                break;
            }
        }
    }
}
