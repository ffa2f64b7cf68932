package app.cardetail;

import consumer_app.mtvagl.com.marutivalue.view.data_model.CityInfo;

import java.util.Comparator;

/**
   * Orders cities by name.
   */
  public final class CityNameComparator<T> implements Comparator<CityInfo> {
    @Override
    public final int compare(CityInfo a, CityInfo b) {
      String v1 = a.getName();
      String v2 = b.getName();

      // The order is compareValues gives for the two names. No other field breaks ties.
      return kotlin.comparisons.ComparisonsKt.compareValues(v1, v2);
    }
  }
