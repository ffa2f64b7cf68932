/*
 * Keeps the app's persistent settings and cached data in three SharedPreferences stores,
 * converting structured values to and from JSON with Gson. The constructor opens the stores,
 * encrypting two of them on newer Android versions, and builds one Gson Type per structured value
 * from the TypeToken subclasses so generic lists and maps read back with their element types.
 * Every getter and setter touches one key in one store: login, location, city, car lists, filter
 * and profile flags live in sharedPref; update timing, config, notification, location-permission
 * and device-integrity values live in pref; the legacy profile lives in oldPref.
 * getUserProfileData copies that legacy profile into sharedPref, and clearSharedPref wipes oldPref
 * and sharedPref but leaves pref.
 */
package consumer_app.mtvagl.com.marutivalue.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CarBucket;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CarDetail;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo;
import consumer_app.mtvagl.com.marutivalue.view.data_model.ConfigData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.FilterAggregations;
import consumer_app.mtvagl.com.marutivalue.view.data_model.LoginData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.NotificationAppUpdate;
import consumer_app.mtvagl.com.marutivalue.view.data_model.RecentlyAddedCarList;
import consumer_app.mtvagl.com.marutivalue.view.data_model.myaccount.UseData;
import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CarRegistrationList;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import logging.AppLog;

public final class ApplicationPreference {
    /**
     * Key names under which each value is stored. Renaming one strands data already saved under
     * the old name, because the getters then find no key and fall back to their defaults.
     */
    private final String OneDay;
    private final String SevenDay;
    private final String APP_Update;
    private final String pushToken;
    private final String notificationAppUpdate;
    private final String config;
    private final String prefIntro;
    private final String prefScreenState;
    private final String locationPermission;
    private final String keyAddWishList;
    private final String keyLogin;
    private final String keyRecentlyAddedCarList;
    private final String keyRecentlyViewedCarKeys;
    private final String keyRecentlyViewedCarList;
    private final String keyCityList;
    private final String keyAccountDetailData;
    private final String keyCityName;
    private final String keyCurrentCityName;
    private final String keyLatitude;
    private final String keyLongitude;
    private final String preferenceAdvertising;
    private final String keyRegistrationNum;
    private final String keyAggregationFilter;
    private final String keyWishListProfile;
    private final String keyBookingHistoryProfile;
    private final String keyRecentlyViewedProfile;
    private final String deviceIntegrity;
    private final String keyBookTestDriveUser;
    private final String keyVehicleRegistration;
    /**
     * Defaults returned by getBookTestDriveUser and getRegistrationNumber when their keys are
     * unset; for example a fresh install reads the registration number as the literal text
     * valueRegistrationNum, and the test-drive user as an empty string.
     */
    private String valueBookTestDriveUser;
    private String valueRegistrationNum;
    /**
     * Gson Types captured once in the constructor, each paired with one key. Every getter reads
     * with its Type, and most setters also write with it, so nested element classes survive the
     * round trip instead of coming back as generic maps.
     */
    private final Type loginType;
    private final Type recentlyAddedCarList;
    private final Type recentlyViewedCarList;
    private final Type recentlyViewedCarKeys;
    /**
     * Key for the car model list; it sits among the Type fields but is used like the other key
     * names.
     */
    private final String keyCarModelList;
    private final Type notificationData;
    private final Type configData;
    private final Type carModelList;
    private final Type cityList;
    private final Type vehicleRegistrationList;
    private final Type filterAggregationsList;
    private final Type accountDetailList;
    /**
     * Three stores. oldPref is always the plain private file mstv, while sharedPref (file TRV) and
     * pref (file TRVAppUpdate) are plain or encrypted depending on the Android version. The
     * constructor assigns all three in both branches.
     */
    private SharedPreferences oldPref;
    private SharedPreferences sharedPref;
    private SharedPreferences pref;


    private final Application application;

    /**
     * Throws GeneralSecurityException or IOException when the master key or an encrypted store
     * cannot be created. In that case no instance exists, so callers must handle the failure at
     * construction.
     */
    public ApplicationPreference(Application application) throws GeneralSecurityException, IOException {
        super();
        this.application = application;
        this.OneDay = "OneDay";
        this.SevenDay = "SevenDay";
        this.APP_Update = "appUpdate";
        this.pushToken = "push_token";
        this.notificationAppUpdate = "notification_app_update";
        this.config = "configData";
        this.prefIntro = "intro";
        this.prefScreenState = "prefScreenState";
        this.locationPermission = "locationPermission";
        this.keyAddWishList = "addWishList";
        this.keyLogin = "LOGIN_MODEL";
        this.keyRecentlyAddedCarList = "keyRecentlyAddedCarList";
        this.keyRecentlyViewedCarKeys = "keyRecentlyViewedCarKeys";
        this.keyRecentlyViewedCarList = "keyRecentlyViewedCarList";
        this.keyCityList = "keyCityList";
        this.keyAccountDetailData = "accountDetailData";
        this.keyCityName = "keyCityName";
        this.keyCurrentCityName = "keyCurrentCityName";
        this.keyLatitude = "keyLatitude";
        this.keyLongitude = "keyLongitude";
        this.preferenceAdvertising = "advertising";
        this.keyRegistrationNum = "keyRegistrationNum";
        this.keyAggregationFilter = "keyAggregationFilter";
        this.keyWishListProfile = "keyWishListProfile";
        this.keyBookingHistoryProfile = "keyBookingHistoryProfile";
        this.keyRecentlyViewedProfile = "keyRecentlyViewedProfile";
        this.deviceIntegrity = "deviceIntegrity";
        this.keyBookTestDriveUser = "keyBookTestDriveUser";
        this.keyVehicleRegistration = "keyVehicleRegistration";
        this.valueBookTestDriveUser = "";
        this.valueRegistrationNum = "valueRegistrationNum";
        // Each TypeToken subclass instance exists only to expose its generic type. getType
        // returns, for example, List<CityInfo> instead of a raw List, which Gson needs in order to
        // build CityInfo objects rather than maps.
        this.loginType = new ApplicationPreference$loginType$1().getType();
        this.recentlyAddedCarList = new ApplicationPreference$recentlyAddedCarList$1().getType();
        this.recentlyViewedCarList = new ApplicationPreference$recentlyViewedCarList$1().getType();
        this.recentlyViewedCarKeys = new ApplicationPreference$recentlyViewedCarKeys$1().getType();
        this.keyCarModelList = "carModelList";
        this.notificationData = new ApplicationPreference$notificationData$1().getType();
        this.configData = new ApplicationPreference$configData$1().getType();
        this.carModelList = new ApplicationPreference$carModelList$1().getType();
        this.cityList = new ApplicationPreference$cityList$1().getType();
        this.vehicleRegistrationList = new ApplicationPreference$vehicleRegistrationList$1().getType();
        this.filterAggregationsList = new ApplicationPreference$filterAggregationsList$1().getType();
        this.accountDetailList = new ApplicationPreference$accountDetailList$1().getType();

        // encrypted preferences are only used above API 23
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            // At API level 23 or below, the log lines record which branch ran before the plain
            // files are opened.
            AppLog.logger.tag("TAG");
            AppLog.logger.log("SDK VER :"+Build.VERSION.SDK_INT+" true ");
            // Plain private files. The other branch opens the same three file names, so only the
            // storage format of TRV and TRVAppUpdate differs between versions.
            this.oldPref = this.application.getSharedPreferences("mstv",
                    Context.MODE_PRIVATE);
            this.sharedPref = this.application.getSharedPreferences("TRV",Context.MODE_PRIVATE);
            this.pref = this.application.getSharedPreferences("TRVAppUpdate",Context.MODE_PRIVATE);
        }else {
            AppLog.logger.tag("TAG");
            AppLog.logger.log("SDK VER :"+Build.VERSION.SDK_INT+" false ");

            // One AES256-GCM master key under the library's default alias protects both encrypted
            // stores. The security-crypto library keeps it in the Android Keystore.
            MasterKey masterKey = new MasterKey.Builder(this.application, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            // The legacy store stays unencrypted in this branch too, so isUserLoggedIn,
            // isFirstLaunch and getUserProfileData read the same plain mstv file on every version.
            this.oldPref = this.application.getSharedPreferences("mstv",
                    Context.MODE_PRIVATE);
            // Key names are encrypted with deterministic AES256-SIV, so one key name always maps
            // to the same stored entry and lookups work. Values are encrypted with AES256-GCM.
            SharedPreferences p = EncryptedSharedPreferences
                    .create(this.application, "TRV", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            SharedPreferences sharedPreferences = p;
            this.sharedPref = sharedPreferences;
            // The second encrypted store reuses the master key. Its separate file name matters
            // because clearSharedPref clears TRV but never touches TRVAppUpdate.
            p = EncryptedSharedPreferences
                    .create(this.application, "TRVAppUpdate", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            sharedPreferences = p;
            this.pref = sharedPreferences;
        }
    }

    public final Application getApplication() {
        return this.application;
    }

    /**
     * Reads the pref_login flag from the legacy store only, and is false when unset. It is
     * independent of isLogedIn, which reads a different key in sharedPref.
     */
    public final boolean isUserLoggedIn() {
        SharedPreferences prefs = this.oldPref;
        return prefs != null ? prefs.getBoolean("pref_login", false) : false;
    }

    /**
     * Returns an int, not a boolean: 0 until setFirstLaunch has run, then 1, since setFirstLaunch
     * always writes 1. clearSharedPref brings it back to 0 because it clears the legacy store.
     */
    public final int isFirstLaunch() {
        SharedPreferences prefs = this.oldPref;
        return prefs != null ? prefs.getInt("first_launch", 0) : 0;
    }

    public final void setFirstLaunch() {
        SharedPreferences prefs = this.oldPref;
        if (prefs != null) {
            // Every setter in this class follows the same chain: edit, put, then apply. apply
            // updates the in-memory values at once and writes the file in the background, so a
            // read straight after the call already sees the new value.
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putInt("first_launch", 1);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    // copies the profile kept in the old preferences into the login details and push token
    public final void getUserProfileData() {
        // Each legacy field falls back to an empty string when the store or the key is missing, so
        // missing legacy values become empty strings in the saved LoginData.
        String email = "";

        SharedPreferences prefs = this.oldPref;
        String contact;
        if (prefs == null || (contact = prefs.getString("user_contact", "")) == null) {
            contact = "";
        }

        prefs = this.oldPref;
        String firstName;
        if (prefs == null || (firstName = prefs.getString("first_name", "")) == null) {
            firstName = "";
        }

        prefs = this.oldPref;
        String storedEmails;
        List<String> emailParts;
        if (prefs != null && (storedEmails = prefs.getString("user_email", "")) != null) {
            storedEmails = storedEmails.replace("[", "");
            storedEmails = storedEmails.replace("]", "");
            storedEmails = storedEmails.replace("\"", "");
            emailParts = Arrays.asList(storedEmails.split(",", -1));
        } else {
            emailParts = null;
        }

        ArrayList<String> emails = new ArrayList<>(emailParts);
        prefs = this.oldPref;
        String userId;
        if (prefs == null || (userId = prefs.getString("user_id", "")) == null) {
            userId = "";
        }

        prefs = this.oldPref;
        String picLink;
        if (prefs == null || (picLink = prefs.getString("user_pic_link", "")) == null) {
            picLink = "";
        }

        prefs = this.oldPref;
        String city;
        if (prefs == null || (city = prefs.getString("key_city", "")) == null) {
            city = "";
        }

        prefs = this.oldPref;
        String address;
        if (prefs == null || (address = prefs.getString("user_address", "")) == null) {
            address = "";
        }

        prefs = this.oldPref;
        String state;
        if (prefs == null || (state = prefs.getString("user_state", "")) == null) {
            state = "";
        }

        prefs = this.oldPref;
        String token;
        if (prefs == null || (token = prefs.getString("user_token", "")) == null) {
            token = "";
        }

        // Only the first address becomes the login email. With the empty default, that first entry
        // is the empty string.
        if (emails.size() >= 0) {
            email = emails.get(0);
        }

        // Writes the copied profile to sharedPref through saveLoginDetails and leaves the legacy
        // store as it is, so calling this again overwrites the login details with the legacy
        // values again.
        this.saveLoginDetails(
                new LoginData(
                        firstName,
                        firstName,
                        address,
                        city,
                        state,
                        "",
                        "",
                        contact,
                        email,
                        userId,
                        picLink));
        // Stores the legacy user_token as the push token, so getNotificationToken returns it
        // afterwards.
        this.savePushToken(token);
    }
    // fetch push notification token
    public final String getNotificationToken() {
        // Falls back to an empty string when nothing is stored, so callers get a String either
        // way.
        String token;

        SharedPreferences prefs = this.sharedPref;
        if (prefs != null)
            token = prefs.getString(this.pushToken, "");
        else
            token = null;

        return token != null ? token : "";
    }

    // save push notification token
    public final void savePushToken(String token) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.pushToken, token);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

/* saving Location (latitude and Longitude) */
    public final void setLatitude(float latitude) {
        // Latitude and longitude are separate keys written by separate apply calls, so a read made
        // between setLatitude and setLongitude sees the new latitude with the old longitude.
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putFloat(this.keyLatitude, latitude);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }
    public final void setLongitude(float longitude) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putFloat(this.keyLongitude, longitude);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }
    /**
     * The stored float, the type setLatitude takes (so Kotlin sees one latitude property). Returns
     * 0 when nothing is stored.
     */
    public final float getLatitude() {
        float latitude = 0f;
        // The catch covers a non-float value stored under this key, which makes getFloat throw
        // ClassCastException. The method then returns 0, the same value as when nothing is stored.
        try {
            SharedPreferences prefs = this.sharedPref;

            if (prefs != null)
                latitude = prefs.getFloat(this.keyLatitude, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latitude;
    }

    public final float getLongitude() {
        // Same rule as getLatitude: 0 when the value is unset or unreadable as a float.
        float longitude = 0f;
        try {
            SharedPreferences prefs = this.sharedPref;
            if (prefs != null)
                longitude = prefs.getFloat(this.keyLongitude, 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longitude;
    }

    /**
     * Returns null when nothing is saved, or when the text parses to something other than
     * LoginData, such as the JSON literal null. Malformed JSON makes Gson throw, and that
     * exception is not caught here.
     */
    public final LoginData getLoginDetails() {
        SharedPreferences prefs = this.sharedPref;
        LoginData loginData = null;
        if (prefs != null) {
            String json = prefs.getString(this.keyLogin, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.loginType;
                Object parsed = gson.fromJson(json, type);
                loginData = parsed instanceof LoginData ? (LoginData) parsed : null;
            }
        }

        return loginData;
    }

    /**
     * Serialises with loginType so that getLoginDetails reads the same shape back.
     * getUserProfileData routes the legacy profile through here.
     */
    public final void saveLoginDetails(LoginData loginDetails) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyLogin, new Gson().toJson(loginDetails, this.loginType));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final void setForFirstTime(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.prefIntro, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Defaults to true, so a fresh install, or one after clearSharedPref, reports first time until
     * setForFirstTime(false) is written.
     */
    public final boolean getForFirstTime() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.prefIntro, true) : true;
    }

    /**
     * The current city and the city name are two independent keys. Both getters return null, not
     * an empty string, when unset.
     */
    public final String getCurrentCityName() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getString(this.keyCurrentCityName, null) : null;
    }

    public final void setCurrentCityName(String cityName) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyCurrentCityName, cityName);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final String getCityName() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getString(this.keyCityName, null) : null;
    }

    public final void setCityName(String cityName) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyCityName, cityName);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Replaces the whole stored list; nothing is merged with the previous value.
     */
    public final void saveRecentlyAddedCarList(List<RecentlyAddedCarList> carDetailsList) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyRecentlyAddedCarList, new Gson().toJson(carDetailsList, this.recentlyAddedCarList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Never returns null: a missing key, a stored JSON null, or a parse result that is not a List
     * each yield a new empty ArrayList. The list is freshly parsed on every call, so edits to it
     * persist only through saveRecentlyAddedCarList.
     */
    public final List<RecentlyAddedCarList> getRecentlyAddedCarList() {
        SharedPreferences prefs = this.sharedPref;
        List list;
        if (prefs != null) {
            String key = this.keyRecentlyAddedCarList;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.recentlyAddedCarList;
                Object parsed = gson.fromJson(json, type);
                list = parsed instanceof List ? (List) parsed : null;
                if (list != null) {
                    return list;
                }
            }
        }

        list = new ArrayList();
        return list;
    }

    /**
     * The map is stored as one JSON object whose member order follows the map's iteration order.
     */
    public final void saveRecentlyViewedCarList(LinkedHashMap<String, CarDetail> vehicleDetails) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyRecentlyViewedCarList, new Gson().toJson(vehicleDetails, this.recentlyViewedCarList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    /**
     * Gson rebuilds the value as a LinkedHashMap, so the member order of the saved JSON is kept. A
     * missing key or a non-map result yields an empty map instead of null.
     */
    public final LinkedHashMap<String, CarDetail> getRecentlyViewedCarList() {
        SharedPreferences prefs = this.sharedPref;
        LinkedHashMap map;
        if (prefs != null) {
            String key = this.keyRecentlyViewedCarList;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.recentlyViewedCarList;
                Object parsed = gson.fromJson(json, type);
                map = parsed instanceof LinkedHashMap? (LinkedHashMap) parsed : null;
                if (map != null) {
                    return map;
                }
            }
        }

        map = new LinkedHashMap();
        return map;
    }

    /**
     * Accepts any HashMap but writes it with the LinkedHashMap Type. The passed map's iteration
     * order fixes the JSON order, and that order is what getRecentlyViewedCarListKeys hands back.
     */
    public final void saveRecentlyViewedCarListKeys(HashMap<String, Integer> keyList) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyRecentlyViewedCarKeys, new Gson().toJson(keyList, this.recentlyViewedCarKeys));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Same fallback as getRecentlyViewedCarList: an empty map rather than null.
     */
    public final LinkedHashMap<String, Integer> getRecentlyViewedCarListKeys() {
        SharedPreferences prefs = this.sharedPref;
        LinkedHashMap map;
        if (prefs != null) {
            String key = this.keyRecentlyViewedCarKeys;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.recentlyViewedCarKeys;
                Object parsed = gson.fromJson(json, type);
                map = parsed instanceof LinkedHashMap ? (LinkedHashMap) parsed : null;
                if (map != null) {
                    return map;
                }
            }
        }

        map = new LinkedHashMap();
        return map;
    }

    /**
     * Returns SCREEN_LOGIN when nothing is stored. requireNonNull turns a null result into a
     * NullPointerException instead of returning null.
     */
    public final String getScreenState() {
        SharedPreferences prefs = this.sharedPref;
        String screenState;
        if (prefs != null) {
            screenState = prefs.getString(this.prefScreenState, "SCREEN_LOGIN");
        } else {
            screenState = null;
        }

        Objects.requireNonNull(screenState);
        return screenState;
    }

    public final void setScreenState(String screenState) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.prefScreenState, screenState);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    /**
     * Lives in pref with a default of true, and setLocationPermission writes the same key. Because
     * clearSharedPref skips pref, a value written here survives sign-out.
     */
    public final boolean isFirstTimeLocationRequest() {
        SharedPreferences prefs = this.pref;
        return prefs != null ?
                prefs.getBoolean(this.locationPermission, true) : true;
    }

    public final void setLocationPermission(boolean value) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.locationPermission, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }


    }

    /**
     * Defaults to true when unset, as the profile flags further down do.
     */
    public final boolean getWishList() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.keyAddWishList, true) : true;
    }

    public final void setWishList(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.keyAddWishList, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Replaces the stored city list as a whole, serialised with the cityList Type.
     */
    public final void saveCityList(List<CityInfo> cityList) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyCityList, new Gson().toJson(cityList, this.cityList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Same fallback as getRecentlyAddedCarList: an empty ArrayList instead of null.
     */
    public final List<CityInfo> getCityList() {
        SharedPreferences prefs = this.sharedPref;
        List list;
        if (prefs != null) {
            String key = this.keyCityList;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.cityList;
                Object parsed = gson.fromJson(json, type);
                list = parsed instanceof List ? (List) parsed : null;
                if (list != null) {
                    return list;
                }
            }
        }

        list = new ArrayList();
        return list;
    }

    /**
     * Replaces the stored car model list under the carModelList key.
     */
    public final void saveCarModelList(List<CarBucket> carModelList) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyCarModelList, new Gson().toJson(carModelList, this.carModelList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }


    }

    /**
     * A missing key or a non-list result yields an empty ArrayList, never null.
     */
    public final List<CarBucket> getCarModelList() {
        SharedPreferences prefs = this.sharedPref;
        List list;
        if (prefs != null) {
            String key = this.keyCarModelList;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.carModelList;
                Object parsed = gson.fromJson(json, type);
                list = parsed instanceof List ? (List) parsed : null;
                if (list != null) {
                    return list;
                }
            }
        }

        list = new ArrayList();
        return list;
    }

    /**
     * Serialises by the object's runtime class without a Type, while getConfigInfo reads with
     * configData. Passing null stores the text null, which getConfigInfo reads back as null.
     */
    public final void setConfigInfo(ConfigData configData) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.config, new Gson().toJson(configData));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Returns null when nothing is saved or the stored text is not a ConfigData. It reads pref, so
     * the config survives clearSharedPref.
     */
    public final ConfigData getConfigInfo() {
        SharedPreferences prefs = this.pref;
        ConfigData data = null;
        if (prefs != null) {
            String json = prefs.getString(this.config, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.configData;
                Object parsed = gson.fromJson(json, type);
                data = parsed instanceof ConfigData ? (ConfigData) parsed : null;
            }
        }

        return data;
    }

    /**
     * Stores the caller's long unchanged under OneDay. getAfterOneDayAppUpdation returns 0 when
     * nothing was stored.
     */
    public final void setAfterOneDayAppUpdation(long dateLong) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putLong(this.OneDay, dateLong);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final long getAfterOneDayAppUpdation() {
        SharedPreferences prefs = this.pref;
        return prefs != null ? prefs.getLong(this.OneDay, 0L) : 0L;
    }

    /**
     * Stores the caller's long unchanged under SevenDay, in pref alongside OneDay.
     */
    public final void setAfterSevenDayAppUpdation(long dateLong) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putLong(this.SevenDay, dateLong);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Returns 0 when no value was stored.
     */
    public final long getAfterSevenDayAppUpdation() {
        SharedPreferences prefs = this.pref;
        return prefs != null ? prefs.getLong(this.SevenDay, 0L) : 0L;
    }

    public final void setForAppUpdation(boolean value) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.APP_Update, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Defaults to true. It lives in pref, so clearSharedPref does not reset it.
     */
    public final boolean getForAppUpdation() {
        SharedPreferences prefs = this.pref;
        return prefs != null ? prefs.getBoolean(this.APP_Update, true) : true;
    }

    /**
     * The filterAggregationsList Type is a single FilterAggregations, so the stored JSON is one
     * object, not an array.
     */
    public final void saveFilterAggregation(FilterAggregations filterAggregations) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyAggregationFilter, new Gson().toJson(filterAggregations,
                        this.filterAggregationsList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Returns null when nothing is saved, or after clearCarFilter has removed the key.
     */
    public final FilterAggregations getFilterAggregation() {
        SharedPreferences prefs = this.sharedPref;
        FilterAggregations aggregations = null;
        if (prefs != null) {
            String json = prefs.getString(this.keyAggregationFilter, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.filterAggregationsList;
                Object parsed = gson.fromJson(json, type);
                aggregations = parsed instanceof FilterAggregations ? (FilterAggregations) parsed : null;
            }
        }

        return aggregations;
    }

    /**
     * Drops the stored car filter (the filter aggregation), so a new search starts unfiltered.
     */
    public final void clearCarFilter() {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            // Removes only the filter key. Every other value in sharedPref stays.
            prefs.edit().remove(this.keyAggregationFilter).apply();
        }
    }

    /**
     * Replaces the stored registration list as a whole.
     */
    public final void saveVehicleRegistration(List<CarRegistrationList> carDetailsList) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyVehicleRegistration,
                        new Gson().toJson(carDetailsList, this.vehicleRegistrationList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }


    }

    /**
     * A missing key or a non-list result yields an empty ArrayList, never null.
     */
    public final List<CarRegistrationList> getVehicleRegistration() {
        SharedPreferences prefs = this.sharedPref;
        List list;
        if (prefs != null) {
            String key = this.keyVehicleRegistration;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.vehicleRegistrationList;
                Object parsed = gson.fromJson(json, type);
                list = parsed instanceof List ? (List) parsed : null;
                if (list != null) {
                    return list;
                }
            }
        }

        list = new ArrayList();
        return list;
    }

    /**
     * Stored in sharedPref, so clearSharedPref returns it to its default of true.
     */
    public final void setRecentlyViewed(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.keyRecentlyViewedProfile, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final boolean getRecentlyViewed() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.keyRecentlyViewedProfile, true) : true;
    }

    public final void setWishListProfile(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.keyWishListProfile, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Defaults to true when unset.
     */
    public final boolean getWishListProfile() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.keyWishListProfile, true) : true;
    }

    public final void setBookingHistory(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.keyBookingHistoryProfile, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Defaults to true when unset, like the other profile flags.
     */
    public final boolean getBookingHistory() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.keyBookingHistoryProfile, true) : true;
    }

    /**
     * Returns the default text valueRegistrationNum when nothing is saved, rather than null or an
     * empty string.
     */
    public final String getRegistrationNumber() {
        SharedPreferences prefs = this.sharedPref;
        String registrationNumber;
        if (prefs != null) {
            registrationNumber = prefs.getString(this.keyRegistrationNum, this.valueRegistrationNum);
        } else {
            registrationNumber = null;
        }

        Objects.requireNonNull(registrationNumber);
        return registrationNumber;
    }

    /**
     * Overwrites the single stored registration number in sharedPref.
     */
    public final void saveRegistrationNumber(String valueUserName) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyRegistrationNum, valueUserName);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    /**
     * Both this and setAdvertingPreferences write the one advertising key. getAdvertingPreferences
     * reads it, with a default of true.
     */
    public final void saveAdvertingPreferences(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.preferenceAdvertising, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final void setAdvertingPreferences(boolean value) {
        saveAdvertingPreferences(value);
    }

    /**
     * Set once the account screen has reloaded the signed-in profile.
     */
    public final boolean isLogedIn() {
        // Uses the literal key isLogedIn in sharedPref, separate from the pref_login flag that
        // isUserLoggedIn reads from the legacy store. False when unset.
        SharedPreferences prefs = this.sharedPref;
        return prefs != null && prefs.getBoolean("isLogedIn", false);
    }

    public final void setLogedIn(boolean value) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            prefs.edit().putBoolean("isLogedIn", value).apply();
        }
    }

    public final boolean getAdvertingPreferences() {
        SharedPreferences prefs = this.sharedPref;
        return prefs != null ? prefs.getBoolean(this.preferenceAdvertising, true) : true;
    }

    /**
     * Stored in pref with a default of true, so clearSharedPref leaves it unchanged.
     */
    public final void setDeviceIntegrity(boolean value) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putBoolean(this.deviceIntegrity, value);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final boolean getDeviceIntegrity() {
        SharedPreferences prefs = this.pref;
        return prefs != null ? prefs.getBoolean(this.deviceIntegrity, true) : true;
    }

    public final void setBookTestDriveUser(String valueMobile) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyBookTestDriveUser, valueMobile);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Falls back to valueBookTestDriveUser, an empty string, when unset, so the result is a String
     * either way.
     */
    public final String getBookTestDriveUser() {
        SharedPreferences prefs = this.sharedPref;
        String user;
        if (prefs != null) {
            user = prefs.getString(this.keyBookTestDriveUser, this.valueBookTestDriveUser);
        } else {
            user = null;
        }
        return user != null ? user : "";
    }

    /**
     * Stores one UseData object as JSON under accountDetailData.
     */
    public final void saveAccountDetail(UseData vehicleDetails) {
        SharedPreferences prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.keyAccountDetailData, new Gson().toJson(vehicleDetails, this.accountDetailList));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    /**
     * Reads the single UseData back, or returns null when nothing is saved or the text is not a
     * UseData.
     */
    public final UseData getAccountDetailList() {
        SharedPreferences prefs = this.sharedPref;
        UseData data = null;
        if (prefs != null) {
            String json = prefs.getString(this.keyAccountDetailData, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.accountDetailList;
                Object parsed = gson.fromJson(json, type);
                data = parsed instanceof UseData ? (UseData) parsed : null;
            }
        }
        return data;
    }

    /**
     * Written without a Type and read back with notificationData. A null argument is stored as the
     * text null and read back as null.
     */
    public final void saveNotificationUpdateData(NotificationAppUpdate notificationData) {
        SharedPreferences prefs = this.pref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putString(this.notificationAppUpdate, new Gson().toJson(notificationData));
                if (updated != null) {
                    updated.apply();
                }
            }
        }

    }

    public final NotificationAppUpdate getNotificationAppUpdateData() {
        SharedPreferences prefs = this.pref;
        NotificationAppUpdate update = null;
        if (prefs != null) {
            String key = this.notificationAppUpdate;
            String json = prefs.getString(key, null);
            if (json != null) {
                Gson gson = new Gson();
                Type type = this.notificationData;
                Object parsed = gson.fromJson(json, type);
                update = parsed instanceof NotificationAppUpdate ? (NotificationAppUpdate) parsed : null;
            }
        }
        return update;
    }

    /**
     * Clears oldPref and sharedPref, but not pref. Login details, the push token, car and city
     * lists, the filter and the profile flags reset to their defaults, while config, update
     * timing, notification, location-permission and device-integrity values survive.
     */
    public final void clearSharedPref() {
        SharedPreferences prefs = this.oldPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor cleared = editor.clear();
                if (cleared != null) {
                    cleared.apply();
                }
            }
        }

        // Once sharedPref is cleared, getScreenState returns SCREEN_LOGIN and getForFirstTime
        // returns true again.
        prefs = this.sharedPref;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor cleared = editor.clear();
                if (cleared != null) {
                    cleared.apply();
                }
            }
        }
    }

}
