package consumer_app.mtvagl.com.marutivalue;

/**
 * Ids of the bound variables of the app's layouts, as the data binding compiler generates them.
 * They match the names in DataBinderMapperImpl.InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int budgetName = 1;

  public static final int data = 2;

  public static final int data1 = 3;

  public static final int mobileNumber = 4;

  public static final int model = 5;

  public static final int socialPlatform = 6;

  public static final int viewModel = 7;
}
