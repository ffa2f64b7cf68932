package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as the data binding compiler generates it for the
 * app: it joins the app's own mapper (and, through its dependencies, the base adapters' one).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new consumer_app.mtvagl.com.marutivalue.DataBinderMapperImpl());
  }
}
