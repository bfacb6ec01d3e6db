// Stand-in for the DataBindingComponent interface that the data-binding compiler generates. The
// app's binding adapters are all static, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
