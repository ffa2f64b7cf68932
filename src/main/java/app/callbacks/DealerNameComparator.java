/*
 * Orders CityDealerList items by dealer name using Kotlin's compareValues, which places null names
 * before non-null ones. Items of any other type throw ClassCastException.
 */
package app.callbacks;

import consumer_app.mtvagl.com.marutivalue.view.data_model.selljourney.CityDealerList;

import java.util.Comparator;

public final class DealerNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CityDealerList) a).getDEALER_NAME(), ((CityDealerList) b).getDEALER_NAME());
    }
}
