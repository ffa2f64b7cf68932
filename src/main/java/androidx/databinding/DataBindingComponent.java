package androidx.databinding;

/**
 * What the data binding compiler generates for the app: the component that would hand instance
 * binding adapters to the bindings. The app declares none, so it has no methods; the bindings get
 * it as an optional argument and pass it through.
 */
public interface DataBindingComponent {
}
