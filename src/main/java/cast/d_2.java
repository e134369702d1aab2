package cast;

/**
 * The application metadata a Cast session reports when an application connects (the Cast SDK's
 * ApplicationMetadata, as f9.d_2 stands for it).
 */
public class d_2 extends f9.d_2 {
    public d_2(String applicationId, String name) {
        super(applicationId, name);
    }
}
