// Stand-in for the app's backend server (see StubServer): the endpoints of api.CarApi and api.MiscApi,
// computed from the seed data in stubs/server/data.json and the state kept in memory (users, OTPs,
// wishlists, leads, uploaded photos, the user each device token is signed in as). Replies use the JSON shapes of the app's
// view.data_model classes and the codes its callers branch on: 1 success, 2 OTP sent,
// 0 failure ("Invalid OTP"), 101 the forced-exit alert (sent when the device fails its integrity check).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Backend {
    private static final Set<String> GETS = Set.of("DashbordAPI/GetELModel", "DashbordAPI/GetBannerBudgetBodyType",
            "CarSearchApi/CarAggsCount", "DealerApi/GetStateList", "DashbordAPI/GetCityList");
    private final SecureRandom rng = new SecureRandom();
    private final String base;
    private final JsonObject data;
    private final List<JsonObject> cars = new ArrayList<>();
    private final Map<String, JsonObject> carById = new LinkedHashMap<>(), dealers = new LinkedHashMap<>(),
            models = new LinkedHashMap<>(), cities = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String[]> pincodes = new LinkedHashMap<>(); // pin -> {area, city}
    // state
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>(); // mobile -> profile
    private final Map<String, Set<String>> wishlists = new ConcurrentHashMap<>(); // mobile -> car ids
    private final Map<String, String> otps = new ConcurrentHashMap<>(); // mobile -> pending OTP
    private final Map<String, JsonObject> pendingForms = new ConcurrentHashMap<>(); // kind:mobile -> form
    private final Map<String, String> deviceUser = new ConcurrentHashMap<>(); // token header -> mobile
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> leads = Collections.synchronizedList(new ArrayList<>());

    Backend(String json, String base) {
        this.base = base;
        data = new Gson().fromJson(json, JsonObject.class);
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            cities.put(s(c, "name"), c);
            for (Map.Entry<String, JsonElement> p : c.getAsJsonObject("pincodes").entrySet())
                pincodes.put(p.getKey(), new String[]{p.getValue().getAsString(), s(c, "name")});
        }
        for (JsonElement e : data.getAsJsonArray("dealers")) {
            JsonObject d = e.getAsJsonObject();
            dealers.put(s(d, "code"), d);
            pincodes.putIfAbsent(s(d, "pin"), new String[]{s(d, "address"), s(d, "city")});
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("models").entrySet()) models.put(e.getKey(), e.getValue().getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("cars")) {
            JsonObject c = e.getAsJsonObject();
            cars.add(c);
            carById.put(s(c, "id"), c);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Map<String, Object> p = newUser(s(u, "mobile"));
            p.put("UserName", s(u, "name"));
            p.put("DisplayName", s(u, "name"));
            p.put("EmailId", s(u, "email"));
            p.put("Address", s(u, "address"));
            p.put("City", s(u, "city"));
            p.put("State", s(u, "state"));
            p.put("PinCode", s(u, "pin"));
            p.put("socialId", s(u, "socialId"));
            for (JsonElement w : u.getAsJsonArray("wishlist")) wishlist(s(u, "mobile")).add(w.getAsString());
        }
    }

    /** One CarApi endpoint; null when there is none under this path and method. */
    synchronized Object api(String path, String method, JsonObject in, String token, String integrity) {
        if (GETS.contains(path) != method.equals("GET")) return null;
        String user = deviceUser.get(token == null ? "" : token);
        if ("true".equalsIgnoreCase(integrity)) return failed();
        switch (path) {
            case "DashbordAPI/GetAppConfig": return appConfig();
            case "MyAccount/SendOTPForLogin": return sendLoginOtp(in);
            case "MyAccount/OTPLogin": return otpLogin(in, token);
            case "MyAccount/GetSocialUser": return socialUser(in, token);
            case "DashbordAPI/GetELModel": return modelList();
            case "DashbordAPI/GetBannerBudgetBodyType": return banners();
            case "DashbordAPI/GetRecentTopratedDataList": return recentTopRated(in, user);
            case "CarSearchApi/CarAggsCount": return search(new JsonObject(), user, 0);
            case "CarSearchApi/CarSearchHitsNewVOne": return search(in, user, 10);
            case "CarSearchApi/CarDetailPage": return carDetail(in, user);
            case "CarSearchApi/GetViewSimilarCar": return similar(in, user);
            case "CarSearchApi/AddWishListItem": return wish(in, true);
            case "CarSearchApi/DeleteWishListItem": return wish(in, false);
            case "BookATestDriveApi/BookATestDriveForm": return carForm("testdrive", in);
            case "BookATestDriveApi/VerifyOTPBookTestDriveForm": return verifyForm("testdrive", in);
            case "BookATestDriveApi/ContactDealerForm": return carForm("contactdealer", in);
            case "BookATestDriveApi/VerifyOTPContactDealerForm": return verifyForm("contactdealer", in);
            case "DealerApi/GetStateList": return states();
            case "DealerApi/GetCityList": return dealerCities(in);
            case "DealerApi/ShowroomDealerList": return showrooms(in);
            case "DashbordAPI/GetCityList": return cityList();
            case "Form/GetCarDealers": return sellDealers(in);
            case "Form/VechicleRegistrationNo": return registration(in);
            case "Form/OTPVerificationOnSell": return sellOtp(in);
            case "Form/ResendOTP": return resendOtp(in);
            case "Form/ContactUsForms": return form("contactus", in, bool(in, "verified"));
            case "Form/ContactUsVerifyOTP": return verifyForm("contactus", in);
            case "Form/FeedbackForms": return form("feedback", in, bool(in, "verified"));
            case "Form/FeedbackVerifyOTP": return verifyForm("feedback", in);
            case "Form/CarSellForms": return sellForm(in);
            case "MyAccount/UpdateUserProfile": return updateProfile(in);
            case "MyAccount/GetCityState": return cityState(in);
            case "MyAccount/EditProfile": return editProfile(in);
            default: return null;
        }
    }

    private static Map<String, Object> failed() {
        return reply(101, "This device failed the security check. The app will close.");
    }

    // ---------------------------------------------------------------- config, login, users

    private Object appConfig() {
        JsonObject c = data.getAsJsonObject("config");
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("baseURL", base, "liveWebsiteUrl", base + "web/", "googleApiKey", s(c, "googleApiKey"),
                "googleIOSApiKey", s(c, "googleIOSApiKey"), "notificationMessage", s(c, "notificationMessage"),
                "appVersion", s(c, "appVersion")));
        return r;
    }

    private Object sendLoginOtp(JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null) return m("code", "0", "message", "Please enter a valid mobile number", "status", "0");
        sendOtp(mobile);
        return m("code", "1", "message", "OTP sent to " + mobile, "status", "1", "data", loginData(users.get(mobile)));
    }

    private Object otpLogin(JsonObject in, String token) {
        String mobile = mobileOf(in);
        if (mobile == null || !checkOtp(mobile, s(in, "OTP")))
            return m("code", "0", "message", "Invalid OTP", "status", "0", "data", loginData(newUserData("")));
        Map<String, Object> u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile);
        if (!s(in, "SocialId").isEmpty()) {
            u.put("socialId", s(in, "SocialId"));
            u.put("SocialType", "S");
        }
        if (!s(in, "Name").isEmpty()) u.put("UserName", s(in, "Name"));
        if (!s(in, "Email").isEmpty()) u.put("EmailId", s(in, "Email"));
        if (!s(in, "ImageUrl").isEmpty()) u.put("ImageUrl", s(in, "ImageUrl"));
        deviceUser.put(token == null ? "" : token, mobile);
        return m("code", "1", "message", "Login successful", "status", "1", "data", loginData(u));
    }

    private Object socialUser(JsonObject in, String token) {
        String id = s(in, "SocialId");
        if (id.isEmpty()) return m("code", "0", "message", "Social id missing");
        for (Map<String, Object> u : users.values()) {
            if (id.equals(u.get("socialId")) || id.equalsIgnoreCase(String.valueOf(u.get("EmailId")))) {
                deviceUser.put(token == null ? "" : token, (String) u.get("MobileNumber"));
                return m("code", "1", "message", "Login successful", "status", "1", "data", loginData(u));
            }
        }
        return m("code", "1", "message", "Please verify your mobile number", "status", "2");
    }

    private Map<String, Object> newUser(String mobile) {
        Map<String, Object> u = newUserData(mobile);
        u.put("UserId", "U" + (1000 + users.size() + 1));
        users.put(mobile, u);
        return u;
    }

    private static Map<String, Object> newUserData(String mobile) {
        Map<String, Object> u = new ConcurrentHashMap<>();
        for (String k : new String[]{"UserName", "DisplayName", "Address", "City", "State", "PinCode", "EmailId", "UserId", "ImageUrl", "socialId"}) u.put(k, "");
        u.put("SocialType", "M");
        u.put("MobileNumber", mobile);
        return u;
    }

    private static Map<String, Object> loginData(Map<String, Object> u) {
        if (u == null) return null;
        Map<String, Object> d = new LinkedHashMap<>(u);
        d.remove("socialId");
        return d;
    }

    private Object updateProfile(JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null) return reply(0, "Please enter a valid mobile number");
        Map<String, Object> u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile);
        u.put("UserName", s(in, "Name"));
        u.put("DisplayName", s(in, "DisplayName"));
        u.put("EmailId", s(in, "EmailAddress"));
        u.put("Address", s(in, "Address"));
        u.put("City", s(in, "City"));
        u.put("State", s(in, "State"));
        u.put("PinCode", s(in, "PinCode"));
        if (!s(in, "SocialType").isEmpty()) u.put("SocialType", s(in, "SocialType"));
        Map<String, Object> r = reply(1, "Profile updated successfully");
        r.put("data", loginData(u));
        return r;
    }

    private Object editProfile(JsonObject in) {
        String mobile = mobileOf(in);
        Map<String, Object> u = mobile == null ? null : users.get(mobile);
        if (u == null) return reply(0, "User not found");
        List<Object> booked = new ArrayList<>(), wished = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        synchronized (leads) {
            for (Map<String, Object> l : leads)
                if (mobile.equals(l.get("mobile")) && "testdrive".equals(l.get("kind")) && carById.containsKey(l.get("carId")) && seen.add((String) l.get("carId")))
                    booked.add(hit(carById.get(l.get("carId")), mobile));
        }
        for (String id : wishlist(mobile)) if (carById.containsKey(id)) wished.add(hit(carById.get(id), mobile));
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("OnlineBookedHistory", booked, "wishlist", wished, "userData", loginData(u)));
        return r;
    }

    /** MiscApi.uploadUserImage: parts "file" (bytes), "Mobile", "SocialType". Plain JSON reply. */
    synchronized Object uploadImage(Map<String, Object> parts, String integrity) {
        if ("true".equalsIgnoreCase(integrity)) return failed();
        String mobile = String.valueOf(parts.get("Mobile")).trim();
        Map<String, Object> u = users.get(mobile);
        if (u == null) return reply(0, "User not found");
        if (!(parts.get("file") instanceof byte[])) return reply(0, "Please select an image");
        photos.put(mobile, (byte[]) parts.get("file"));
        u.put("ImageUrl", base + "userimg/" + mobile + "?v=" + rng.nextInt(1_000_000));
        Map<String, Object> r = reply(1, "Profile picture updated");
        r.put("imageurl", u.get("ImageUrl"));
        return r;
    }

    byte[] userImage(String mobile) {
        return photos.get(mobile);
    }

    private Object cityState(JsonObject in) {
        String pin = s(in, "pincode").trim();
        String[] p = pincodes.get(pin);
        if (p == null) {
            Map<String, Object> r = reply(0, "Invalid pincode");
            r.put("data", List.of());
            return r;
        }
        JsonObject c = cities.get(p[1]);
        Map<String, Object> r = reply(1, "Success");
        r.put("data", List.of(m("Name", p[0], "BranchType", "Sub Post Office", "DeliveryStatus", "Delivery",
                "Circle", s(c, "state"), "District", p[1], "Division", p[1], "Region", p[1], "Block", p[1],
                "State", s(c, "state"), "Country", "India", "Pincode", pin)));
        return r;
    }

    // ---------------------------------------------------------------- OTPs and forms

    private void sendOtp(String mobile) {
        String otp = String.valueOf(1000 + rng.nextInt(9000));
        otps.put(mobile, otp);
        StubServer.SENT_OTPS.put(mobile, otp);
        System.out.println("[stub-server] SMS to " + mobile + ": your OTP is " + otp);
    }

    /** The leads saved so far (test drives, dealer contacts, forms, sell requests), oldest first. */
    List<Map<String, Object>> leads() {
        synchronized (leads) {
            return new ArrayList<>(leads);
        }
    }

    private boolean checkOtp(String mobile, String otp) {
        return otp != null && otps.remove(mobile, otp.trim());
    }

    private Object resendOtp(JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null) return reply(0, "Please enter a valid mobile number");
        sendOtp(mobile);
        return reply(1, "OTP has been resent to " + mobile);
    }

    /** Test drive / contact dealer: the car must exist and be unsold. */
    private Object carForm(String kind, JsonObject in) {
        JsonObject car = carById.get(s(in, "CarId"));
        if (car == null) return reply(0, "Car not found");
        // A booked car takes no more test drives; its dealer can still be contacted.
        if ("testdrive".equals(kind) && "O".equals(s(car, "stage"))) return reply(0, "This car is already booked");
        return form(kind, in, bool(in, "verified"));
    }

    /** A form that needs the mobile verified: verified -> saved (1); else an OTP is sent (2). */
    private Object form(String kind, JsonObject in, boolean verified) {
        String mobile = mobileOf(in);
        if (mobile == null) return reply(0, "Please enter a valid mobile number");
        if (verified) return saveLead(kind, mobile, in);
        pendingForms.put(kind + ":" + mobile, in);
        sendOtp(mobile);
        return reply(2, "OTP sent to " + mobile);
    }

    private Object verifyForm(String kind, JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null || !checkOtp(mobile, s(in, "Otp"))) return reply(0, "Invalid OTP");
        JsonObject form = pendingForms.remove(kind + ":" + mobile);
        return saveLead(kind, mobile, form != null ? form : in);
    }

    private Object saveLead(String kind, String mobile, JsonObject form) {
        Map<String, Object> lead = new Gson().fromJson(form, LinkedHashMap.class);
        lead.put("kind", kind);
        lead.put("mobile", mobile);
        lead.put("carId", s(form, "CarId"));
        lead.put("id", kind.toUpperCase(Locale.ROOT) + "-" + (leads.size() + 1));
        leads.add(lead);
        System.out.println("[stub-server] saved " + kind + " " + lead);
        JsonObject car = carById.get(s(form, "CarId"));
        JsonObject d = car == null ? null : dealers.get(s(car, "dealer"));
        switch (kind) {
            case "testdrive": return reply(1, "Your test drive request is booked. " + s(d, "name") + " will call you to confirm the time.");
            case "contactdealer": return reply(1, "Thank you. " + s(d, "name") + " will contact you shortly.");
            case "feedback": return reply(1, "Thank you for your feedback.");
            case "sell": return reply(1, "Thank you. " + s(form, "p_DealerName") + " will call you to evaluate your car.");
            default: return reply(1, "Thank you for contacting us. We will get back to you soon.");
        }
    }

    private Object sellOtp(JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null) return m("id", "", "code", 0, "message", "Please enter a valid mobile number", "status", "Failure");
        if (bool(in, "verified")) return m("id", mobile, "code", 1, "message", "Mobile number verified", "status", "Success");
        sendOtp(mobile);
        return m("id", mobile, "code", 2, "message", "OTP sent to " + mobile, "status", "OTP sent");
    }

    private Object sellForm(JsonObject in) {
        String mobile = mobileOf(in);
        if (mobile == null) return reply(0, "Please enter a valid mobile number");
        if (!bool(in, "verified") && !checkOtp(mobile, s(in, "OTP"))) return reply(0, "Invalid OTP");
        return saveLead("sell", mobile, in);
    }

    // ---------------------------------------------------------------- wishlist

    private Set<String> wishlist(String mobile) {
        return wishlists.computeIfAbsent(mobile, k -> ConcurrentHashMap.newKeySet());
    }

    private Object wish(JsonObject in, boolean add) {
        String mobile = s(in, "mobile").trim(), id = s(in, "car_id");
        if (mobile.isEmpty()) return reply(0, "Please login to use the wishlist");
        if (!carById.containsKey(id)) return reply(0, "Car not found");
        boolean changed = add ? wishlist(mobile).add(id) : wishlist(mobile).remove(id);
        Map<String, Object> r = add ? reply(1, changed ? "Item Added to Wishlist" : "Item already in Wishlist")
                : changed ? reply(1, "Item Removed from Wishlist") : reply(0, "Item not in Wishlist");
        r.put("data", id);
        return r;
    }

    // ---------------------------------------------------------------- cars

    private JsonObject dealerOf(JsonObject car) {
        return dealers.get(s(car, "dealer"));
    }

    private JsonObject modelOf(JsonObject car) {
        return models.get(s(car, "model"));
    }

    private String cityOf(JsonObject car) {
        return s(dealerOf(car), "city");
    }

    private static long num(JsonObject o, String k) {
        return o.get(k).getAsLong();
    }

    private static int age(JsonObject car) {
        return LocalDate.now().getYear() - (int) num(car, "year");
    }

    /** The car record in the superset of the fields every car _source class of the app reads. */
    private Map<String, Object> source(JsonObject c) {
        JsonObject d = dealerOf(c), mo = modelOf(c), city = cities.get(s(d, "city"));
        String id = s(c, "id");
        long price = num(c, "price");
        double loan = price * 0.8, rate = 0.095 / 12;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("randomId", id);
        s.put("buyingNumber", "B" + id.substring(1));
        s.put("registrationNumber", s(c, "reg"));
        s.put("name", s(mo, "brand") + " " + s(c, "model")); // the app joins the variant itself
        s.put("model", s(c, "model"));
        s.put("variant", s(c, "variant"));
        s.put("carType", s(mo, "type"));
        s.put("fuelType", s(c, "fuel"));
        s.put("transmissionType", s(c, "trans"));
        s.put("colorCode", s(c, "color"));
        s.put("numberOfOwner", num(c, "owner"));
        s.put("kmRun", num(c, "km"));
        s.put("mfYear", num(c, "year"));
        s.put("carAge", age(c));
        s.put("price", price);
        s.put("priceLabel", String.format(Locale.ROOT, "₹ %.2f Lakh", price / 100000.0));
        s.put("emi", Math.round(loan * rate / (1 - Math.pow(1 + rate, -60))));
        s.put("introductionDate", LocalDate.parse(s(c, "added")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        s.put("createdDate", s(c, "added"));
        s.put("warrantyTime", c.get("certified").getAsBoolean() ? "1 Year" : "NA");
        s.put("trvCertified", c.get("certified").getAsBoolean());
        s.put("overallRating", num(c, "rating"));
        s.put("frameRating", num(c, "rating") + "/5");
        s.put("current_stage", s(c, "stage"));
        s.put("dealerCode", s(d, "code"));
        s.put("dealerName", s(d, "name"));
        s.put("dealerAddress", s(d, "address") + ", " + s(d, "city") + " " + s(d, "pin"));
        s.put("dealerCity", s(d, "city"));
        s.put("dealerState", s(city, "state"));
        s.put("dealerPhone", s(d, "phone"));
        s.put("parent", s(d, "parent"));
        s.put("zone", s(city, "region"));
        s.put("location", m("lat", d.get("lat").getAsDouble(), "lon", d.get("lng").getAsDouble()));
        s.put("images", List.of(base + "img/" + id + "-1.png", base + "img/" + id + "-2.png", base + "img/" + id + "-3.png"));
        // The page path of the car on the public site; the app joins it onto its share link.
        s.put("detailUrl", (s(c, "model") + "-" + s(c, "variant") + "-" + s(c, "year")).toLowerCase(Locale.ROOT).replace(' ', '-'));
        return s;
    }

    /** A search hit as the app's list classes read it (_id, _source, wishlist). */
    private Map<String, Object> hit(JsonObject c, String user) {
        return m("_index", "cars", "_type", "_doc", "_id", s(c, "id"), "_score", "1.0", "_source", source(c),
                "wishlist", user != null && wishlist(user).contains(s(c, "id")), "_compared", false);
    }

    private Object search(JsonObject in, String user, int defaultPageSize) {
        long t0 = System.currentTimeMillis();
        Set<String> cityNames = new HashSet<>(list(in, "dealerCity"));
        cityNames.addAll(list(in, "listingCity"));
        int range = in.has("CarCityRange") && !in.get("CarCityRange").isJsonNull() ? in.get("CarCityRange").getAsInt() : 1;
        double[] here = null;
        if (in.has("location") && in.get("location").isJsonObject()) {
            JsonObject l = in.getAsJsonObject("location");
            double lat = dbl(l, "Lat"), lon = dbl(l, "Lon");
            if (lat != 0 || lon != 0) here = new double[]{lat, lon};
        }
        List<double[]> centres = new ArrayList<>();
        for (String n : cityNames) if (cities.containsKey(n)) centres.add(new double[]{dbl(cities.get(n), "lat"), dbl(cities.get(n), "lng")});
        List<String> dealerCodes = list(in, "dealerCode"), models = list(in, "modeltype"), variants = list(in, "varientType"),
                bodies = list(in, "carBodyType"), fuels = list(in, "fuelType"), colours = list(in, "CarColor"),
                gears = list(in, "transmissionType"), owners = list(in, "ownertype");
        String text = s(in, "category").trim().toLowerCase(Locale.ROOT);
        boolean certified = list(in, "certifiedCars").contains("true"), hideBooked = !list(in, "bookedCars").isEmpty();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : cars) {
            Map<String, Object> s = source(c);
            String model = s(c, "model").toLowerCase(Locale.ROOT), variant = s(c, "variant").toLowerCase(Locale.ROOT),
                    name = (s.get("name") + " " + variant).toLowerCase(Locale.ROOT);
            if (!inRanges(in, "carAge", "From", "To", age(c)) || !inRanges(in, "budgetRange", "Min", "Max", num(c, "price"))
                    || !inRanges(in, "kilometers", "Min", "Max", num(c, "km"))) continue;
            if (!dealerCodes.isEmpty() && !dealerCodes.contains(s(c, "dealer").toLowerCase(Locale.ROOT))) continue;
            if (!models.isEmpty() && models.stream().noneMatch(name::contains)) continue;
            if (!variants.isEmpty() && !variants.contains(variant) && !variants.contains(model + ":" + variant) && !variants.contains(model + " " + variant)) continue;
            if (!text.isEmpty() && !(name + " " + s.get("carType") + " " + s.get("fuelType")).toLowerCase(Locale.ROOT).contains(text)) continue;
            if (!has(bodies, s.get("carType")) || !has(fuels, s.get("fuelType")) || !has(colours, s.get("colorCode"))
                    || !has(gears, s.get("transmissionType")) || !has(owners, Math.min(num(c, "owner"), 4))) continue;
            if (certified && !c.get("certified").getAsBoolean() || hideBooked && "O".equals(s(c, "stage"))) continue;
            double[] at = {dbl(dealerOf(c), "lat"), dbl(dealerOf(c), "lng")};
            if (!cityNames.isEmpty()) {
                boolean near = range > 1 && centres.stream().anyMatch(p -> km(p, at) <= range);
                if (!cityNames.contains(cityOf(c).toLowerCase(Locale.ROOT)) && !near) continue;
            } else if (here != null && range > 1 && km(here, at) > range) continue;
            found.add(c);
        }
        double[] from = here;
        Comparator<JsonObject> order;
        switch (s(in, "sortingFilter").toLowerCase(Locale.ROOT)) {
            case "pricedsc": order = Comparator.comparingLong(c -> -num(c, "price")); break;
            case "priceasc": order = Comparator.comparingLong(c -> num(c, "price")); break;
            case "kmdsc": order = Comparator.comparingLong(c -> -num(c, "km")); break;
            case "kmasc": order = Comparator.comparingLong(c -> num(c, "km")); break;
            case "introductiondatedesc": order = Comparator.comparingLong(c -> -num(c, "year")); break;
            case "introductiondateasc": order = Comparator.comparingLong(c -> num(c, "year")); break;
            default: order = from != null
                    ? Comparator.comparingDouble(c -> km(from, new double[]{dbl(dealerOf(c), "lat"), dbl(dealerOf(c), "lng")}))
                    : Comparator.comparing((JsonObject c) -> s(c, "added")).reversed();
        }
        found.sort(order.thenComparing(c -> s(c, "id")));
        int size = in.has("pageSize") ? in.get("pageSize").getAsInt() : defaultPageSize;
        int page = in.has("pageNumber") && !in.get("pageNumber").isJsonNull() ? in.get("pageNumber").getAsInt() : 0;
        List<Object> hits = found.stream().skip((long) page * size).limit(size).map(c -> hit(c, user)).collect(Collectors.toList());
        Map<String, Object> r = reply(1, found.size() + " cars found");
        r.put("data", m("took", System.currentTimeMillis() - t0, "hits", m("total", found.size(), "hits", hits),
                "aggregations", aggregations(found)));
        r.put("currentCityRange", range);
        r.put("btdCount", (int) found.stream().filter(c -> "O".equals(s(c, "stage"))).count());
        return r;
    }

    private static boolean has(List<String> wanted, Object value) {
        return wanted.isEmpty() || wanted.contains(String.valueOf(value).toLowerCase(Locale.ROOT));
    }

    private static boolean inRanges(JsonObject in, String key, String lo, String hi, long v) {
        if (!in.has(key) || !in.get(key).isJsonArray() || in.getAsJsonArray(key).size() == 0) return true;
        for (JsonElement e : in.getAsJsonArray(key)) {
            JsonObject r = e.getAsJsonObject();
            long min = r.has(lo) && !r.get(lo).isJsonNull() ? r.get(lo).getAsLong() : Long.MIN_VALUE;
            long max = r.has(hi) && !r.get(hi).isJsonNull() ? r.get(hi).getAsLong() : Long.MAX_VALUE;
            if (v >= min && v <= max) return true;
        }
        return false;
    }

    private Map<String, Object> aggregations(List<JsonObject> found) {
        Function<Function<JsonObject, Object>, Object> terms = f -> m("buckets", count(found, f).entrySet().stream()
                .map(e -> m("key", e.getKey(), "doc_count", e.getValue())).collect(Collectors.toList()));
        List<Object> brands = new ArrayList<>();
        count(found, c -> s(modelOf(c), "brand")).forEach((brand, n) -> {
            List<JsonObject> ofBrand = found.stream().filter(c -> s(modelOf(c), "brand").equals(brand)).collect(Collectors.toList());
            List<Object> ms = new ArrayList<>();
            count(ofBrand, c -> s(c, "model")).forEach((model, k) -> ms.add(m("key", model, "doc_count", k, "isSelected", false,
                    "varients", m("buckets", count(ofBrand.stream().filter(c -> s(c, "model").equals(model)).collect(Collectors.toList()),
                            c -> s(c, "variant")).entrySet().stream().map(e -> m("key", e.getKey(), "doc_count", e.getValue())).collect(Collectors.toList())))));
            brands.add(m("key", brand, "doc_count", n, "models", m("buckets", ms)));
        });
        return m("ColorCodes", terms.apply(c -> s(c, "color")), "OwnerType", terms.apply(c -> num(c, "owner")),
                "TransmissionTypes", terms.apply(c -> s(c, "trans")), "CarTypes", terms.apply(c -> s(modelOf(c), "type")),
                "FuelTypes", terms.apply(c -> s(c, "fuel")), "Brands", m("buckets", brands), "Models", m("buckets", brands));
    }

    /** Counts by key, the most frequent first (ties by key). */
    private static Map<String, Integer> count(List<JsonObject> cars, Function<JsonObject, Object> key) {
        Map<String, Integer> n = new TreeMap<>();
        for (JsonObject c : cars) n.merge(String.valueOf(key.apply(c)), 1, Integer::sum);
        Map<String, Integer> sorted = new LinkedHashMap<>();
        n.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    private Object modelList() {
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("took", 0, "aggregations", m(
                "ColorCodes", String.join(",", count(cars, c -> s(c, "color")).keySet()),
                "Car_Models", m("doc_count_error_upper_bound", 0, "buckets", count(cars, c -> s(c, "model")).entrySet().stream()
                        .map(e -> m("key", e.getKey(), "doc_count", String.valueOf(e.getValue()))).collect(Collectors.toList())))));
        return r;
    }

    private Object carDetail(JsonObject in, String user) {
        JsonObject c = carById.get(s(in, "car_id"));
        if (c == null) return reply(0, "Car not found");
        Map<String, Object> s = source(c);
        int rating = (int) num(c, "rating"), age = age(c);
        long km = num(c, "km");
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("_id", s(c, "id"), "wishlist", user != null && wishlist(user).contains(s(c, "id")), "_compared", false, "_source", s));
        List<Object> overview = new ArrayList<>(), compare = new ArrayList<>();
        String[][] facts = {{"Fuel Type", "fuelType"}, {"Transmission", "transmissionType"}, {"Kms Driven", "kmRun"},
                {"Owners", "numberOfOwner"}, {"Year", "mfYear"}, {"Colour", "colorCode"}, {"Body Type", "carType"}, {"Warranty", "warrantyTime"}};
        for (String[] f : facts) {
            overview.add(m("image", base + "img/icon-" + f[1] + ".png", "title", f[0], "value", String.valueOf(s.get(f[1]))));
            compare.add(m("title", f[0], "value", String.valueOf(s.get(f[1]))));
        }
        compare.add(0, m("title", "Price", "value", String.format(Locale.ROOT, "%.2f Lakh", num(c, "price") / 100000.0))); // the app adds the ₹
        compare.add(0, m("title", "Car", "value", s.get("name") + " " + s(c, "variant")));
        r.put("extradata", m("certification", List.of(
                m("title", "Engine", "value", Math.max(1, 5 - (int) (km / 40000))), m("title", "Exterior", "value", rating),
                m("title", "Interior", "value", Math.max(1, rating - age / 6)), m("title", "Suspension", "value", Math.max(1, 5 - age / 4))),
                "comparecars", compare, "overview", overview));
        return r;
    }

    private Object similar(JsonObject in, String user) {
        String type = s(in, "car_type"), city = s(in, "dealerCity"), id = s(in, "carID");
        long min = in.has("budgetmin") ? in.get("budgetmin").getAsLong() : 0, max = in.has("budgetmax") ? in.get("budgetmax").getAsLong() : 0;
        long mid = (min + max) / 2;
        List<Object> out = cars.stream()
                .filter(c -> !s(c, "id").equals(id) && !"O".equals(s(c, "stage")) && s(modelOf(c), "type").equalsIgnoreCase(type))
                .filter(c -> max <= 0 || num(c, "price") >= min && num(c, "price") <= max)
                .sorted(Comparator.comparing((JsonObject c) -> !cityOf(c).equalsIgnoreCase(city)).thenComparingLong(c -> Math.abs(num(c, "price") - mid)))
                .limit(10).map(c -> hit(c, user)).collect(Collectors.toList());
        Map<String, Object> r = reply(1, out.isEmpty() ? "No similar cars found" : "Success");
        r.put("data", out);
        return r;
    }

    private Object recentTopRated(JsonObject in, String user) {
        String city = s(in, "city");
        List<JsonObject> pool = cars.stream().filter(c -> !"O".equals(s(c, "stage")) && cityOf(c).equalsIgnoreCase(city)).collect(Collectors.toList());
        if (pool.isEmpty()) pool = cars.stream().filter(c -> !"O".equals(s(c, "stage"))).collect(Collectors.toList());
        List<JsonObject> p = pool;
        Function<Comparator<JsonObject>, List<Object>> top = cmp -> p.stream().sorted(cmp.thenComparing(c -> s(c, "id"))).limit(10).map(c -> (Object) hit(c, user)).collect(Collectors.toList());
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("TopRatedList", top.apply(Comparator.comparingLong(c -> -num(c, "rating"))),
                "LatestCarList", top.apply(Comparator.comparingLong(c -> -num(c, "year"))),
                "RecentlyaddedList", top.apply(Comparator.comparing((JsonObject c) -> s(c, "added")).reversed())));
        return r;
    }

    private Object banners() {
        List<Object> top = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            top.add(m("bannerimgurl", base + s(b, "image"), "bannerclick", !s(b, "link").isEmpty(), "bannerlink", s(b, "link").isEmpty() ? "" : base + s(b, "link")));
        }
        List<Object> bodies = new ArrayList<>();
        for (String t : new java.util.TreeSet<>(count(cars, c -> s(modelOf(c), "type")).keySet()))
            bodies.add(m("title", t, "imageurl", base + "img/body-" + t.toLowerCase(Locale.ROOT) + ".png"));
        List<String> budgets = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("budgets")) budgets.add(e.getAsString());
        Map<String, Object> r = reply(1, "Success");
        r.put("data", m("bannerurl", m("topbanner", top.isEmpty() ? "" : ((Map<?, ?>) top.get(0)).get("bannerimgurl"), "footerbanner", base + "img/banner-footer.png"),
                "bodytype", bodies, "budgettext", budgets, "bannerdetail", m("topbanner", top)));
        return r;
    }

    // ---------------------------------------------------------------- places, dealers, registrations

    private Object cityList() {
        Map<String, Object> r = reply(1, "Success");
        r.put("data", cities.keySet().stream().map(n -> m("firstLetter", n.substring(0, 1), "name", n, "value", n)).collect(Collectors.toList()));
        return r;
    }

    private Object states() {
        Map<String, Object> r = reply(1, "Success");
        r.put("data", dealers.values().stream().map(d -> s(cities.get(s(d, "city")), "state")).distinct().sorted()
                .map(st -> m("statename", st)).collect(Collectors.toList()));
        return r;
    }

    private Object dealerCities(JsonObject in) {
        String state = s(in, "statename").trim();
        Map<String, Object> r = reply(1, "Success");
        r.put("data", dealers.values().stream().map(d -> s(d, "city")).distinct()
                .filter(c -> state.isEmpty() || s(cities.get(c), "state").equalsIgnoreCase(state)).sorted()
                .map(c -> m("cityname", c)).collect(Collectors.toList()));
        return r;
    }

    private Object showrooms(JsonObject in) {
        String city = s(in, "current_City").trim();
        double[] ref = null;
        try {
            double lat = Double.parseDouble(s(in, "city_lat")), lon = Double.parseDouble(s(in, "city_long"));
            if (lat != 0 || lon != 0) ref = new double[]{lat, lon};
        } catch (NumberFormatException ignored) {
        }
        if (ref == null && cities.containsKey(city)) ref = new double[]{dbl(cities.get(city), "lat"), dbl(cities.get(city), "lng")};
        double radius;
        try {
            radius = Double.parseDouble(s(in, "Km"));
        } catch (NumberFormatException e) {
            radius = 0;
        }
        double[] from = ref;
        double r0 = radius;
        List<Object> result = dealers.values().stream()
                .filter(d -> from != null && r0 > 0 ? km(from, new double[]{dbl(d, "lat"), dbl(d, "lng")}) <= r0 : s(d, "city").equalsIgnoreCase(city))
                .sorted(Comparator.comparingDouble(d -> from == null ? 0 : km(from, new double[]{dbl(d, "lat"), dbl(d, "lng")})))
                .map(d -> {
                    JsonObject c = cities.get(s(d, "city"));
                    return m("Name", s(d, "name"), "DealerCode", s(d, "code"), "Zone", s(c, "region"), "Region", s(c, "region"),
                            "Parent", s(d, "parent"), "Address", s(d, "address"), "City", s(d, "city"), "State", s(c, "state"),
                            "DealerMapCode", "M" + s(d, "code"), "LocCode", s(d, "loc"), "Lat", s(d, "lat"), "Long", s(d, "lng"),
                            "PinCode", s(d, "pin"), "DealerPhone1", s(d, "phone"), "DealerPhone2", "", "DealerEmail", s(d, "email"),
                            "distance", from == null ? "" : String.format(Locale.ROOT, "%.1f", km(from, new double[]{dbl(d, "lat"), dbl(d, "lng")})));
                }).collect(Collectors.toList());
        Map<String, Object> r = reply(1, result.isEmpty() ? "No outlet found" : result.size() + " outlets found");
        r.put("data", m("result", result));
        return r;
    }

    private Object sellDealers(JsonObject in) {
        String city = s(in, "CITY_NAME").trim();
        List<Object> result = dealers.values().stream().filter(d -> s(d, "city").equalsIgnoreCase(city)).map(d -> {
            JsonObject c = cities.get(s(d, "city"));
            return m("DEALERCD", s(d, "loc") + "-" + s(d, "code"), "DEALER_NAME", s(d, "name"), "DEALER_ADDRESS1", s(d, "address"),
                    "DEALER_ADDRESS2", s(d, "city") + " " + s(d, "pin"), "DEALER_MAP_CD", "M" + s(d, "code"), "LOC_CD", s(d, "loc"),
                    "CITY_DESC", s(d, "city"), "PARENT_GROUP", s(d, "parent"), "REGION_CD", s(c, "region"), "STATE_CD", s(c, "stateCode"),
                    "Lat", s(d, "lat"), "Long", s(d, "lng"));
        }).collect(Collectors.toList());
        Map<String, Object> r = result.isEmpty() ? reply(0, "No dealer found in " + city) : reply(1, "Success");
        r.put("data", m("result", result, "DealerLabel", "Select dealer"));
        return r;
    }

    /** Registration number -> the vehicle record, from the registry or the cars in stock. */
    private Object registration(JsonObject in) {
        String reg = s(in, "regNumber").toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
        JsonObject v = null;
        int serial = 0;
        for (JsonElement e : data.getAsJsonArray("registrations")) {
            serial++;
            if (s(e.getAsJsonObject(), "reg").equals(reg)) {
                v = e.getAsJsonObject();
                break;
            }
        }
        if (v == null) for (JsonObject c : cars) if (s(c, "reg").equals(reg)) {
            v = new JsonObject();
            v.addProperty("reg", reg);
            for (String[] k : new String[][]{{"model", "model"}, {"variant", "variant"}, {"fuel", "fuel"}, {"color", "color"}, {"year", "year"}})
                v.addProperty(k[0], s(c, k[1]));
            v.addProperty("chassis", "CH" + s(c, "id") + reg);
            v.addProperty("engine", "EN" + s(c, "id"));
            serial = 100 + cars.indexOf(c);
        }
        if (v == null) return m("code", 0, "message", "No vehicle found with registration number " + reg, "status", "Failure");
        JsonObject mo = models.get(s(v, "model"));
        int year = Integer.parseInt(s(v, "year"));
        Map<String, Object> r = reply(1, "Success");
        r.put("data", List.of(m("CHASSIS", s(v, "chassis"), "COLOR", s(v, "color").substring(0, 3).toUpperCase(Locale.ROOT),
                "COLOR_DESC", s(v, "color"), "ENGINE_NUMBER", s(v, "engine"), "EW_VALID_UPTO", (year + 3) + "-12-31",
                "FUELTYPE_CD", s(v, "fuel").substring(0, 1), "FUEL_TYPE", s(v, "fuel"), "M", s(mo, "brand"), "MARUTI", mo == null ? "N" : "Y",
                "MODEL_CD", s(mo, "code"), "MODEL_DESC", s(mo, "brand") + " " + s(v, "model"), "REG_NUM", reg, "SRL_NUM", String.valueOf(serial),
                "TV_WARRANTY_VALID_UPTO", (year + 5) + "-12-31", "VARIANT_CD", s(mo, "code") + s(v, "variant"),
                "VARIANT_DESC", s(mo, "brand") + " " + s(v, "model") + " " + s(v, "variant"), "VIN_NUMBER", s(v, "chassis"), "YOM", s(v, "year"))));
        return r;
    }

    /** Google's reverse geocoding shape; the nearest city of the table. */
    Object geocode(String latlng) {
        double[] p;
        try {
            String[] a = latlng.split(",");
            p = new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        } catch (RuntimeException e) {
            return m("status", "INVALID_REQUEST", "results", List.of(), "error_message", "Invalid request. Invalid 'latlng' parameter.");
        }
        // The nearest city of the table is chosen however far away the point lies, so any valid
        // latitude and longitude resolves to one of these cities. Google's reverse geocoding
        // instead returns the addresses found at the given point itself.
        JsonObject c = cities.values().stream().min(Comparator.comparingDouble(x -> km(p, new double[]{dbl(x, "lat"), dbl(x, "lng")}))).orElse(null);
        // ZERO_RESULTS comes back here only when the city table is empty, since otherwise the
        // nearest city always exists.
        if (c == null) return m("status", "ZERO_RESULTS", "results", List.of());
        Map<String, Object> loc = m("lat", dbl(c, "lat"), "lng", dbl(c, "lng"));
        // Only one locality result is returned, with just city, state and country components. Its
        // viewport has both corners on the city centre, whereas Google lists several results of
        // finer types, such as street addresses, and gives each a real bounding box.
        return m("status", "OK", "results", List.of(m("types", List.of("locality", "political"), "formatted_address", s(c, "name"),
                "place_id", "city-" + s(c, "name").toLowerCase(Locale.ROOT).replace(' ', '-'),
                "address_components", List.of(m("long_name", s(c, "name"), "short_name", s(c, "name"), "types", List.of("locality", "political")),
                        m("long_name", s(c, "state"), "short_name", s(c, "stateCode"), "types", List.of("administrative_area_level_1", "political")),
                        m("long_name", "India", "short_name", "IN", "types", List.of("country", "political"))),
                "geometry", m("location", loc, "location_type", "APPROXIMATE", "viewport", m("southwest", loc, "northeast", loc)))));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(int code, String message) {
        return m("code", code, "message", message, "status", code == 1 ? "Success" : code == 2 ? "OTP sent" : "Failure");
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() || !o.get(k).isJsonPrimitive() ? "" : o.get(k).getAsString();
    }

    private static double dbl(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsDouble();
    }

    private static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    /** The lower-cased, non-blank values of a JSON array of primitives. */
    private static List<String> list(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray())
            for (JsonElement e : (JsonArray) o.get(k))
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) out.add(e.getAsString().trim().toLowerCase(Locale.ROOT));
        return out;
    }

    /** The request's mobile number: its Mobile-like field, else any field holding a 10-digit mobile. */
    private static String mobileOf(JsonObject o) {
        for (String k : new String[]{"Mobile", "MobileNumber", "mobile", "p_Mobile_no"}) if (isMobile(s(o, k))) return s(o, k).trim();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive() && isMobile(e.getValue().getAsString())) return e.getValue().getAsString().trim();
        return null;
    }

    private static boolean isMobile(String v) {
        return v.trim().matches("[6-9][0-9]{9}");
    }

    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }
}
