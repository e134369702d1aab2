// Stands in for androidx ViewModel under its obfuscated name (n2.c0_2); it is androidx's ViewModel.
package n2;

public abstract class c0_2 extends androidx.lifecycle.ViewModel {
}
