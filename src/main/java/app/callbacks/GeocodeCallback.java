/*
 * Interprets geocoding and location-list responses and hands the outcome to two callbacks chosen
 * at construction, with kind selecting both the response type and how it is handled. Kind 0 and
 * any kind outside 1 to 4 report the long name of the first address component whose first type is
 * locality. Kind 3 reports every result, and kinds 1 and 4 check a list's code. In most kinds
 * onSuccess gets the good outcome and onError the message, but kind 2 swaps them. Non-OK statuses
 * are logged through AppLog with a tag that depends on the kind.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.ExtensionsKt;
import consumer_app.mtvagl.com.marutivalue.view.data_model.AddressComponent;
import consumer_app.mtvagl.com.marutivalue.view.data_model.CityListOutLookLocator;
import consumer_app.mtvagl.com.marutivalue.view.data_model.Geocode;
import consumer_app.mtvagl.com.marutivalue.view.data_model.GeocodeResponse;
import consumer_app.mtvagl.com.marutivalue.view.data_model.StateList;
import logging.AppLog;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.Objects;

public final class GeocodeCallback implements Consumer {
    public final int kind;
    /**
     * Either callback may be null, and each one is checked before it is invoked.
     */
    public final Function1 onSuccess;
    public final Function1 onError;

    public GeocodeCallback(Function1 onSuccess, Function1 onError, int kind) {
        this.kind = kind;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects a GeocodeResponse. The status is compared with Objects.equals, so
                // a null status falls into the error branch instead of throwing.
                GeocodeResponse response = (GeocodeResponse) value;
                String status = response.getStatus();
                if (Objects.equals(status, "OK")) {
                    // Report the first locality name found.
                    for (Geocode geocode : response.getResults()) {
                        for (AddressComponent component : geocode.getAddress_components()) {
                            // A component is skipped when its type list is empty, its first type
                            // is not locality, or its long name fails isValidText. Only the first
                            // type is compared, so a component typed political then locality does
                            // not match.
                            if (component.getTypes().isEmpty()
                                    || !Objects.equals(component.getTypes().get(0), "locality")
                                    || !ExtensionsKt.isValidText(component.getLong_name())
                                    || !ExtensionsKt.isValidText(component.getLong_name())) {
                                continue;
                            }
                            AppLog.Logger log = AppLog.LOGGER;
                            log.tag("GEOAD");
                            log.log("Geocoder Address " + component.getLong_name());
                            if (this.onSuccess != null) {
                                this.onSuccess.invoke(component.getLong_name());
                            }
                            // Returning here leaves both loops, so only the first match across all
                            // results is reported and later localities are ignored.
                            return;
                        }
                    }
                    // When the status is OK but no component matches, neither callback runs and
                    // the caller receives no signal.
                    return;
                }
                // REQUEST_DENIED and every other non-OK status are handled the same way: onError
                // receives the error message, which is then logged under tag GEOD.
                if (Objects.equals(status, "REQUEST_DENIED")) {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEOD");
                    log.log("Geocoder err " + response.getError_message());
                } else {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEOD");
                    log.log("Geocoder err " + response.getError_message());
                }
                return;
            }
            case 1: {
                // Kind 1 treats code 1 as success and passes the whole StateList on; any other
                // code, for example 0, sends the list's message to onError.
                StateList list = (StateList) value;
                if (list.getCode() == 1) {
                    if (this.onSuccess != null) {
                        this.onSuccess.invoke(list);
                    }
                } else if (this.onError != null) {
                    this.onError.invoke(list.getMessage());
                }
                return;
            }
            case 2: {
                // In this variant the first callback receives the error and the second the locality.
                GeocodeResponse response = (GeocodeResponse) value;
                String status = response.getStatus();
                if (Objects.equals(status, "OK")) {
                    for (Geocode geocode : response.getResults()) {
                        for (AddressComponent component : geocode.getAddress_components()) {
                            // Here the match conditions are written positively, and the long name
                            // is checked again on a local copy before use; a match is logged under
                            // tag TLOC through log.a instead of log.log.
                            if (!component.getTypes().isEmpty()
                                    && Objects.equals(component.getTypes().get(0), "locality")
                                    && ExtensionsKt.isValidText(component.getLong_name())) {
                                String longName = component.getLong_name();
                                if (ExtensionsKt.isValidText(longName)) {
                                    AppLog.Logger log = AppLog.LOGGER;
                                    log.tag("TLOC");
                                    log.a("Geocoder Address " + longName);
                                    if (this.onError != null) {
                                        // The locality name goes to the second constructor
                                        // argument, so a caller using kind 2 puts its locality
                                        // handler in the onError slot.
                                        this.onError.invoke(longName);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // As in kind 0, an OK status with no matching component invokes neither
                    // callback.
                    return;
                }
                // Non-OK statuses send the error message to onSuccess, the first constructor
                // argument, and log it with the prefix GEO under tag TLOC.
                if (Objects.equals(status, "REQUEST_DENIED")) {
                    if (this.onSuccess != null) {
                        this.onSuccess.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("TLOC");
                    log.log("GEO Geocoder err " + response.getError_message());
                } else {
                    if (this.onSuccess != null) {
                        this.onSuccess.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("TLOC");
                    log.log("GEO Geocoder err " + response.getError_message());
                }
                return;
            }
            case 3: {
                GeocodeResponse response = (GeocodeResponse) value;
                String status = response.getStatus();
                if (Objects.equals(status, "OK")) {
                    // Kind 3 calls onSuccess once for each result, in order, passing the whole
                    // Geocode. An OK response with an empty result list calls nothing, and no
                    // locality filtering takes place.
                    for (Geocode geocode : response.getResults()) {
                        if (this.onSuccess != null) {
                            this.onSuccess.invoke(geocode);
                        }
                    }
                } else if (Objects.equals(status, "REQUEST_DENIED")) {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEO");
                    log.a("Geocoder err %s", response.getError_message());
                } else {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEO");
                    log.a("Geocoder err %s", response.getError_message());
                }
                return;
            }
            case 4: {
                // Kind 4 applies the same code-1 rule as kind 1, but to a CityListOutLookLocator,
                // passing the whole locator on success and its message on failure.
                CityListOutLookLocator locator = (CityListOutLookLocator) value;
                if (locator.getCode() == 1) {
                    if (this.onSuccess != null) {
                        this.onSuccess.invoke(locator);
                    }
                } else if (this.onError != null) {
                    this.onError.invoke(locator.getMessage());
                }
                return;
            }
            // Any kind other than 0 to 4, negative values included, lands here.
            default: {
                GeocodeResponse response = (GeocodeResponse) value;
                String status = response.getStatus();
                if (Objects.equals(status, "OK")) {
                    // Report the first locality name found.
                    for (Geocode geocode : response.getResults()) {
                        for (AddressComponent component : geocode.getAddress_components()) {
                            Collection<?> types = component.getTypes();
                            // This branch repeats kind 0, except that a component with a null type
                            // list is skipped instead of being dereferenced.
                            if (types == null || types.isEmpty()
                                    || !Objects.equals(component.getTypes().get(0), "locality")
                                    || !ExtensionsKt.isValidText(component.getLong_name())
                                    || !ExtensionsKt.isValidText(component.getLong_name())) {
                                continue;
                            }
                            AppLog.Logger log = AppLog.LOGGER;
                            log.tag("GEOAD");
                            log.log("Geocoder Address " + component.getLong_name());
                            if (this.onSuccess != null) {
                                this.onSuccess.invoke(component.getLong_name());
                            }
                            return;
                        }
                    }
                    return;
                }
                // As in kind 0, both non-OK branches give onError the error message and log it
                // under GEOD.
                if (Objects.equals(status, "REQUEST_DENIED")) {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEOD");
                    log.log("Geocoder err " + response.getError_message());
                } else {
                    if (this.onError != null) {
                        this.onError.invoke(response.getError_message());
                    }
                    AppLog.Logger log = AppLog.LOGGER;
                    log.tag("GEOD");
                    log.log("Geocoder err " + response.getError_message());
                }
                return;
            }
        }
    }
}
