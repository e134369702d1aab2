// The extractor-side type app.ebml.DefaultProvider implements: no caller calls a member on it, and no file shows which
// library type it stands for, so it carries none.
package extractor;

public interface Provider {
}
