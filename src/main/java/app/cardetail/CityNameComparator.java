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

      // The order is whatever y0.b_2.a gives for the two names. No other field breaks ties.
      return y0.b_2.a(v1, v2);
    }
  }
