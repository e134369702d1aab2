// Stands in for androidx ViewModelProvider under its obfuscated name (n2.e0_2); it is androidx's ViewModelProvider, V gets the view model of a class.
package n2;

public class e0_2 extends androidx.lifecycle.ViewModelProvider {
    public e0_2(androidx.lifecycle.ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends androidx.lifecycle.ViewModel> T V(Class<T> modelClass) {
        return get(modelClass);
    }
}
