/*
 * Holds app-wide constants: screen and dialog tags, keys naming the network client setups, an
 * error code and the site's base URLs. It also has nested holders for notification, listing,
 * navigation, category and browse values. Each holder has the same singleton form, a private
 * constructor and an INSTANCE field, so its members are read as statics. CarListingModule is the
 * one holder with shared state: a mutable SHOW_BOTTOM_PROGRESS flag and three default filter range
 * lists built once in its static initializer.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import consumer_app.mtvagl.com.marutivalue.view.data_model.BudgetRange;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarAge;
import consumer_app.mtvagl.com.marutivalue.view.data_model.KMRun;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;

public final class ApplicationConstant {
    public static final String SCREEN_DASHBOARD = "SCREEN_DASHBOARD";
    public static final String SCREEN_HOME = "SCREEN_HOME";
    /**
     * Four keys, one for each pairing of OkHttp or Retrofit with encryption on or off.
     */
    public static final String OKHTTP_WITH_ENCRYPT = "okhttp_with_encrpt";
    public static final String OKHTTP_WITHOUT_ENCRYPT = "okhttp_without_encrypt";
    public static final String RETROFIT_WITH_ENCRYPT = "retrofit_with_encrypt";
    public static final String RETROFIT_WITHOUT_ENCRYPT = "retrofit_without_encrypt";
    public static final String APP_CONFIGURATION_DIALOG = "AppConfigurationDialog";
    public static final String LOGOUT_DIALOG = "LogoutDialog";
    public static final String ALERT_DIALOG_DASHBOARD_PLACE = "Dashboard_Schedule";
    public static final int ERROR_CODE = 101;
    public static final String DI = "deviceintegrity";
    /**
     * API prefix under the site root; BASE_IMG and BASE_URLShare hold that root itself, one path
     * level up.
     */
    public static final String BASE_URL = "https://www.usedcars.example/api/sitecore/";
    public static final String SCREEN_LOGIN_SCREEN = "SCREEN_LOGIN";
    public static final String GOOGLE_BILLING_API_KEY = "google_billing_api_key";
    public static final String SELECT_CITY = "Select City";
    public static final String BASE_IMG = "https://www.usedcars.example/";

    public static final String BASE_URLShare = "https://www.usedcars.example/";

    public static final ApplicationConstant INSTANCE = new ApplicationConstant();

    private ApplicationConstant() {
        super();
    }

    public static final class Notification {
        @NotNull
        public static final String CHANNEL_ID = "true_value.consumer_app";
        public static final int NOTIFICATION_ID = 1345;
        public static final Notification INSTANCE = new Notification();

        private Notification() {
            super();
        }
    }

    public static final class CarListingModule {
        /**
         * One flag for the whole process. The getter and setter are instance methods but touch
         * this static, so every caller sees the last value set. It starts as true.
         */
        private static boolean SHOW_BOTTOM_PROGRESS;
        public static final CarListingModule INSTANCE;
        public static final int PAGE_COUNT = 0;
        public static final int FILTER_FEEDS_SUBTYPE_CASE2 = 2;
        public static final int VIEW_ALL_SUBTYPE_CASE3 = 3;
        public static final int FEEDS_SUBTYPE_CASE4 = 4;
        public static final int FEEDS_PANINDIA_CASE5 = 5;
        /**
         * Item, footer, header and city-header type ids 0 to 3; they must stay distinct for any
         * code that switches on them.
         */
        public static final int VIEW_TYPE_ITEM = 0;
        public static final int VIEW_TYPE_FOOTER = 1;
        public static final int VIEW_TYPE_HEADER = 2;
        public static final int VIEW_TYPE_CITY_HEADER = 3;
        public static final int CITY_RANGE = 1;

        public final boolean getSHOW_BOTTOM_PROGRESS() {
            return SHOW_BOTTOM_PROGRESS;
        }

        public final void setSHOW_BOTTOM_PROGRESS(boolean show) {
            SHOW_BOTTOM_PROGRESS = show;
        }

        @NotNull
        public static final List<CarAge> CAR_AGE;
        @NotNull
        public static final List<BudgetRange> CAR_BUDGET;
        @NotNull
        public static final List<KMRun> CAR_KM_RUN;

        @NotNull
        public final List<CarAge> getCAR_AGE() {
            return CAR_AGE;
        }

        @NotNull
        public final List<BudgetRange> getCAR_BUDGET() {
            return CAR_BUDGET;
        }

        @NotNull
        public final List<KMRun> getCAR_KM_RUN() {
            return CAR_KM_RUN;
        }

        private CarListingModule() {
            super();
        }

        static {
            INSTANCE = new CarListingModule();
            SHOW_BOTTOM_PROGRESS = true;
            // Default filters, one range each: CarAge 0 to 35, BudgetRange 1 to 10,000,000 and
            // KMRun 1 to 10,000,000. Each is built once, when the class first loads.
            CAR_AGE =
                    CollectionsKt.listOf(
                            new CarAge[]{new CarAge(0, 35)});
            CAR_BUDGET =
                    CollectionsKt.listOf(
                            new BudgetRange[]{new BudgetRange(1, 10000000)});
            CAR_KM_RUN =
                    CollectionsKt.listOf(
                            new KMRun[]{new KMRun(1, 10000000)});
        }
    }

    public static final class Destination {
        /**
         * Navigation targets numbered 0 to 4 in the order login, OTP check, dashboard, buy, sell.
         */
        public static final int LOGIN = 0;
        public static final int OTP_VERIFICATION = 1;
        public static final int CAR_DASHBOARD = 2;
        public static final int BUY = 3;
        public static final int SELL = 4;
        public static final Destination INSTANCE;

        private Destination() {
            super();
        }

        static {
            INSTANCE = new Destination();
        }
    }

    /**
     * The string values are what callers get, and they differ from the names: RECENTLY_ADDED is
     * "recentViewed" and LATEST_ADDED is "latestViewed".
     */
    public static final class Category {
        @NotNull
        public static final String SIMILAR_CARS = "similarViewed";
        @NotNull
        public static final String TOP_RATED = "topRated";
        @NotNull
        public static final String RECENTLY_ADDED = "recentViewed";
        @NotNull
        public static final String LATEST_ADDED = "latestViewed";
        public static final Category INSTANCE = new Category();

        private Category() {
        }
    }

    /**
     * Keys choosing whether cars are browsed by budget or by car type.
     */
    public static final class BrowseCarsBy {
        @NotNull
        public static final String BROWSE_CARS_BY_BUDGET = "browseByBudget";
        @NotNull
        public static final String BROWSE_CARS_BY_CAR_TYPE = "browseByCarType";
        public static final BrowseCarsBy INSTANCE = new BrowseCarsBy();

        private BrowseCarsBy() {
        }
    }
}
