package androidx.databinding;

/**
 * What the data binding compiler generates for a module whose binding adapters are all static: an
 * empty component interface that the generated DataBinderMapperImpl classes take. This build does not
 * run that compiler, so the interface is kept here.
 */
public interface DataBindingComponent {
}
