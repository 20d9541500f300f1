// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the
// generated component interface. This app declares no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
