package androidx.databinding;

/**
 * The data-binding compiler generates this per app; it is empty because the app has no instance
 * binding adapters.
 */
public interface DataBindingComponent {
}
