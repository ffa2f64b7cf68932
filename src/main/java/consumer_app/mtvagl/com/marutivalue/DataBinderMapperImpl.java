/*
 * Maps layout resource values to binding objects, and tag strings back to layout values.
 * getDataBinder turns a layout value into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag string
 * expected for that layout and constructs the matching binding class. getLayoutId goes the other
 * way, from a tag string to a layout value, through InnerLayoutIdLookup, while convertBrIdToString
 * reads variable names from InnerBrLookup. Each table is static and filled once in a static
 * initializer, and the tables must stay in step with each other and with the switch cases.
 */
package consumer_app.mtvagl.com.marutivalue;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.LoginLayoutBindingImpl;
import app.databinding.TextRowBindingImpl;
import app.databinding.CheckboxRowBindingImpl;
import app.databinding.SimilarCarItemBindingImpl;
import app.databinding.RadioRowBindingImpl;
import app.databinding.LoginBindingImpl;
import app.databinding.MobileNumberBindingImpl;
import app.databinding.OtpFormBindingImpl;
import app.databinding.UpdateDialogBindingImpl;
import app.databinding.SortingItemBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.CarDetailBindingImpl;
import app.databinding.ItemCheckBoxNameBinding;
import app.databinding.ProgressLoadingBinding;
import app.databinding.FilterTypeBinding;
import app.databinding.CertificationRatingBinding;
import app.databinding.BlankFilterBinding;
import app.databinding.UsedCarsBinding;
import app.databinding.OverviewBinding;
import app.databinding.CityInfoBinding;
import app.databinding.TopRatedCarBinding;
import app.databinding.CompareCarBinding;
import app.databinding.NameAddressBinding;
import app.databinding.AlertMessageBinding;
import app.databinding.CarModelBinding;
import app.databinding.AlertButtonsBinding;
import app.databinding.CarOwnerBinding;
import app.databinding.DealerItemBinding2;
import app.databinding.DialogCardBinding;
import app.databinding.FileChooserBinding;

/**
 * Each of the thirty layouts appears in four places that must agree: a LAYOUT_ constant, a row in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch of getDataBinder, and a tag string in
 * InnerLayoutIdLookup. Adding a layout to only some of them makes getDataBinder return null or
 * throw, or makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 30 with no gaps, and 0 is left unused. SparseIntArray.get returns 0
   * for a missing key, so getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYAPPLOGIN = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_APPUPDATEPOPUP = 3;

  private static final int LAYOUT_BUYCARDETAILLIST = 4;

  private static final int LAYOUT_CARTYPELIST = 5;

  private static final int LAYOUT_CERTIFICATIONREPORTLIST = 6;

  private static final int LAYOUT_CITYDATAROW = 7;

  private static final int LAYOUT_CITYLISTITEM = 8;

  private static final int LAYOUT_COMPARECARLIST = 9;

  private static final int LAYOUT_CUSTOMALERT = 10;

  private static final int LAYOUT_CUSTOMALERTLAYOUT = 11;

  private static final int LAYOUT_CUSTOMDIALOG = 12;

  private static final int LAYOUT_CUSTOMFILECHOOSERLAYOUT = 13;

  private static final int LAYOUT_FILTERCHECKBOXROW = 14;

  private static final int LAYOUT_FILTERRADIOROW = 15;

  private static final int LAYOUT_FRAGMENTOTPFORM = 16;

  private static final int LAYOUT_ITEMLOADING = 17;

  private static final int LAYOUT_ITEMPROGRESS = 18;

  private static final int LAYOUT_NODATAFOUNDROW = 19;

  private static final int LAYOUT_OVERVIEWLIST = 20;

  private static final int LAYOUT_RECENTLYADDEDCARLIST = 21;

  private static final int LAYOUT_ROWDEALER = 22;

  private static final int LAYOUT_RVCARMODEL = 23;

  private static final int LAYOUT_RVCAROWNER = 24;

  private static final int LAYOUT_RVITEMDEALER = 25;

  private static final int LAYOUT_SELECTCARBUDGETLIST = 26;

  private static final int LAYOUT_SIMILARCARLIST = 27;

  private static final int LAYOUT_SOCIALLOGINMOBILEPOPUP = 28;

  private static final int LAYOUT_SORTINGCARLIST = 29;

  /**
   * The highest constant, 30, equals the initial capacity given to both lookup tables below; a
   * further layout would take 31.
   */
  private static final int LAYOUT_VARIANTFILTERROW = 30;

  /**
   * Keyed by the R.layout values, with each entry holding one of the LAYOUT_ constants above. The
   * 30 is an initial size, not a limit.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Thirty put calls, one per constant. If the same layout value were put twice,
    // SparseIntArray.put would replace the key's value, so only the later constant would remain.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_login, LAYOUT_ACTIVITYAPPLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_update_popup, LAYOUT_APPUPDATEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.buy_car_detail_list, LAYOUT_BUYCARDETAILLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_type_list, LAYOUT_CARTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.certification_report_list, LAYOUT_CERTIFICATIONREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.city_data_row, LAYOUT_CITYDATAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.city_list_item, LAYOUT_CITYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compare_car_list, LAYOUT_COMPARECARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_alert, LAYOUT_CUSTOMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_alert_layout, LAYOUT_CUSTOMALERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog, LAYOUT_CUSTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_file_chooser_layout, LAYOUT_CUSTOMFILECHOOSERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_checkbox_row, LAYOUT_FILTERCHECKBOXROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_radio_row, LAYOUT_FILTERRADIOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_form, LAYOUT_FRAGMENTOTPFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_progress, LAYOUT_ITEMPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_data_found_row, LAYOUT_NODATAFOUNDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.overview_list, LAYOUT_OVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recently_added_car_list, LAYOUT_RECENTLYADDEDCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_dealer, LAYOUT_ROWDEALER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_car_model, LAYOUT_RVCARMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_car_owner, LAYOUT_RVCAROWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_item_dealer, LAYOUT_RVITEMDEALER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_car_budget_list, LAYOUT_SELECTCARBUDGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.similar_car_list, LAYOUT_SIMILARCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.social_login_mobile_popup, LAYOUT_SOCIALLOGINMOBILEPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sorting_car_list, LAYOUT_SORTINGCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.variant_filter_row, LAYOUT_VARIANTFILTERROW);
  }

  /**
   * Builds the binding for a single inflated root view in three steps: translate layoutId, require
   * a non-null tag, then match the tag exactly against the one string accepted for that layout.
   * For example, R.layout.car_type_list maps to 5, so the root must carry the tag
   * "layout/car_type_list_0" and a new FilterTypeBinding is returned. Any other tag for that
   * layout throws an IllegalArgumentException that names the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the table gives 0 here, which skips the whole block. The method
    // therefore returns null rather than throwing for layouts it does not list.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails with a plain RuntimeException
      // for every listed layout, ahead of any per-layout check.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls through to the next.
      // The binding class names do not follow the layout names (car_type_list yields
      // FilterTypeBinding, city_data_row yields UsedCarsBinding). The pairing must therefore be
      // read from each case rather than inferred.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLOGIN: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and reaches the throw instead of raising a ClassCastException.
          if("layout/activity_app_login_0".equals(tag)) {
            return new LoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_APPUPDATEPOPUP: {
          if("layout/app_update_popup_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_update_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_BUYCARDETAILLIST: {
          if("layout/buy_car_detail_list_0".equals(tag)) {
            return new CarDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for buy_car_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CARTYPELIST: {
          if("layout/car_type_list_0".equals(tag)) {
            return new FilterTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for car_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CERTIFICATIONREPORTLIST: {
          if("layout/certification_report_list_0".equals(tag)) {
            return new CertificationRatingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for certification_report_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CITYDATAROW: {
          if("layout/city_data_row_0".equals(tag)) {
            return new UsedCarsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for city_data_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CITYLISTITEM: {
          if("layout/city_list_item_0".equals(tag)) {
            return new CityInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for city_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPARECARLIST: {
          if("layout/compare_car_list_0".equals(tag)) {
            return new CompareCarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for compare_car_list is invalid. Received: " + tag);
        }
        // custom_alert and custom_alert_layout share a prefix, but each case compares the whole
        // tag. Here only "layout/custom_alert_0" passes, and it yields AlertMessageBinding rather
        // than the AlertButtonsBinding of the next case.
        case  LAYOUT_CUSTOMALERT: {
          if("layout/custom_alert_0".equals(tag)) {
            return new AlertMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMALERTLAYOUT: {
          if("layout/custom_alert_layout_0".equals(tag)) {
            return new AlertButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_alert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDIALOG: {
          if("layout/custom_dialog_0".equals(tag)) {
            return new DialogCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMFILECHOOSERLAYOUT: {
          if("layout/custom_file_chooser_layout_0".equals(tag)) {
            return new FileChooserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_file_chooser_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERCHECKBOXROW: {
          if("layout/filter_checkbox_row_0".equals(tag)) {
            return new CheckboxRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_checkbox_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FILTERRADIOROW: {
          if("layout/filter_radio_row_0".equals(tag)) {
            return new RadioRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for filter_radio_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTPFORM: {
          if("layout/fragment_otp_form_0".equals(tag)) {
            return new OtpFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_form is invalid. Received: " + tag);
        }
        // item_loading and item_progress resolve to different classes: ProgressBindingImpl here
        // and ProgressLoadingBinding in the next case.
        case  LAYOUT_ITEMLOADING: {
          if("layout/item_loading_0".equals(tag)) {
            return new ProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROGRESS: {
          if("layout/item_progress_0".equals(tag)) {
            return new ProgressLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_NODATAFOUNDROW: {
          if("layout/no_data_found_row_0".equals(tag)) {
            return new BlankFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for no_data_found_row is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERVIEWLIST: {
          if("layout/overview_list_0".equals(tag)) {
            return new OverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for overview_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTLYADDEDCARLIST: {
          if("layout/recently_added_car_list_0".equals(tag)) {
            return new TopRatedCarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recently_added_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDEALER: {
          if("layout/row_dealer_0".equals(tag)) {
            return new NameAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_dealer is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCARMODEL: {
          if("layout/rv_car_model_0".equals(tag)) {
            return new CarModelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_car_model is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCAROWNER: {
          if("layout/rv_car_owner_0".equals(tag)) {
            return new CarOwnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_car_owner is invalid. Received: " + tag);
        }
        case  LAYOUT_RVITEMDEALER: {
          if("layout/rv_item_dealer_0".equals(tag)) {
            return new DealerItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_dealer is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTCARBUDGETLIST: {
          if("layout/select_car_budget_list_0".equals(tag)) {
            return new TextRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_car_budget_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARCARLIST: {
          if("layout/similar_car_list_0".equals(tag)) {
            return new SimilarCarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for similar_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SOCIALLOGINMOBILEPOPUP: {
          if("layout/social_login_mobile_popup_0".equals(tag)) {
            return new MobileNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for social_login_mobile_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_SORTINGCARLIST: {
          if("layout/sorting_car_list_0".equals(tag)) {
            return new SortingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sorting_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VARIANTFILTERROW: {
          if("layout/variant_filter_row_0".equals(tag)) {
            return new ItemCheckBoxNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for variant_filter_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every listed
    // constant has a case that returns or throws.
    return null;
  }

  /**
   * Variant that takes an array of root views instead of a single view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps the index views[0] below
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A listed layout whose first view has no tag throws,
      // and every other path through this method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/row_dealer_0" to its R.layout value. It uses
   * the same strings that getDataBinder checks.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. The table has no null key, so a null lookup would also have
    // produced 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag not in the table, such as one ending in anything other than _0, gets null from the map
    // and so returns 0. The conditional unboxes tmpVal only when it is non-null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored for localId in InnerBrLookup. An id outside 0 to 7 gives
   * null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding a single fresh instance of the base-adapters
   * DataBinderMapperImpl. The list is created with room for exactly that one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by small integer ids, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Eight entries, ids 0 through 7; 8 is only the initial capacity.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 holds "_all". The names from id 1 on are in alphabetical order, and their ids are
      // assigned in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "budgetName");
      sKeys.put(2, "data");
      sKeys.put(3, "data1");
      sKeys.put(4, "mobileNumber");
      sKeys.put(5, "model");
      sKeys.put(6, "socialPlatform");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Table from tag string to layout value, read by getLayoutId. Its keys are the same strings the
   * switch in getDataBinder accepts, one per layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Unlike INTERNAL_LAYOUT_ID_LOOKUP, this table is keyed by String, so a lookup matches on the
     * tag's equals and hashCode. The 30 is an initial capacity, not a bound.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key wraps the layout name as "layout/<name>_0". For example,
      // "layout/fragment_otp_form_0" maps to R.layout.fragment_otp_form, the same layout for which
      // getDataBinder returns an OtpFormBindingImpl.
      sKeys.put("layout/activity_app_login_0", R.layout.activity_app_login);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/app_update_popup_0", R.layout.app_update_popup);
      sKeys.put("layout/buy_car_detail_list_0", R.layout.buy_car_detail_list);
      sKeys.put("layout/car_type_list_0", R.layout.car_type_list);
      sKeys.put("layout/certification_report_list_0", R.layout.certification_report_list);
      sKeys.put("layout/city_data_row_0", R.layout.city_data_row);
      sKeys.put("layout/city_list_item_0", R.layout.city_list_item);
      sKeys.put("layout/compare_car_list_0", R.layout.compare_car_list);
      sKeys.put("layout/custom_alert_0", R.layout.custom_alert);
      sKeys.put("layout/custom_alert_layout_0", R.layout.custom_alert_layout);
      sKeys.put("layout/custom_dialog_0", R.layout.custom_dialog);
      sKeys.put("layout/custom_file_chooser_layout_0", R.layout.custom_file_chooser_layout);
      sKeys.put("layout/filter_checkbox_row_0", R.layout.filter_checkbox_row);
      sKeys.put("layout/filter_radio_row_0", R.layout.filter_radio_row);
      sKeys.put("layout/fragment_otp_form_0", R.layout.fragment_otp_form);
      sKeys.put("layout/item_loading_0", R.layout.item_loading);
      sKeys.put("layout/item_progress_0", R.layout.item_progress);
      sKeys.put("layout/no_data_found_row_0", R.layout.no_data_found_row);
      sKeys.put("layout/overview_list_0", R.layout.overview_list);
      sKeys.put("layout/recently_added_car_list_0", R.layout.recently_added_car_list);
      sKeys.put("layout/row_dealer_0", R.layout.row_dealer);
      sKeys.put("layout/rv_car_model_0", R.layout.rv_car_model);
      sKeys.put("layout/rv_car_owner_0", R.layout.rv_car_owner);
      sKeys.put("layout/rv_item_dealer_0", R.layout.rv_item_dealer);
      sKeys.put("layout/select_car_budget_list_0", R.layout.select_car_budget_list);
      sKeys.put("layout/similar_car_list_0", R.layout.similar_car_list);
      sKeys.put("layout/social_login_mobile_popup_0", R.layout.social_login_mobile_popup);
      sKeys.put("layout/sorting_car_list_0", R.layout.sorting_car_list);
      sKeys.put("layout/variant_filter_row_0", R.layout.variant_filter_row);
    }
  }
}
