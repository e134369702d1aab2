/*
 * Defines the Api entries for credentials and sign-in, each made from a client key and a client
 * builder, plus the options type that the credentials entry takes. Field initializers run top to
 * bottom before the static block, so every key and builder exists by the time the two Api objects
 * are constructed. CredentialsOptions is built only from its nested builder.
 */
package auth.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

import java.util.Arrays;

import app.credentials.CredentialsApi;
import credentials2.NoOpCallbacks;

public final class AuthApi {
  
  public static final Api.ClientKey<ha.n> credentialsClientKey = new Api.ClientKey<>();
  
  public static final Api.ClientKey<e9.h> signInClientKey = new Api.ClientKey<>();
  
  public static final Api.AbstractClientBuilder<ha.n, CredentialsOptions> credentialsClientBuilder = new CredentialsClientBuilder();
  
  public static final Api.AbstractClientBuilder<e9.h, GoogleSignInOptions> signInClientBuilder = new SignInClientBuilder();
  
  public static final Api<CredentialsOptions> credentialsApi;
  
  public static final Api<GoogleSignInOptions> signInApi;
  
  public static final CredentialsApi credentialsApiImpl;
  
  static {
    // reading these fields makes sure ProxyApi is initialized
    Api<ProxyOptions> proxyApi = ProxyApi.proxyApi;
    // Relies on the key and builder fields above already being assigned; if this block ran before
    // their declarations, the Api constructors would receive nulls.
    credentialsApi = new Api<>("Auth.CREDENTIALS_API", credentialsClientBuilder, credentialsClientKey);
    signInApi = new Api<>("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, signInClientKey);
    ia.d_2 proxyApiImpl = ProxyApi.proxyApiImpl;
    credentialsApiImpl = new NoOpCallbacks();
  }
  
  @Deprecated
  public static class CredentialsOptions implements Api.ApiOptions {
    public final String accountName;
    
    public final boolean autoSignInEnabled;
    
    public final String sessionToken;
    
    public static final CredentialsOptions defaultOptions;
    
    /**
     * The builder's autoSignInEnabled must not be null, because assigning it to the primitive
     * field unboxes it.
     */
    public CredentialsOptions(CredentialsOptionsBuilder builder) {
      this.accountName = builder.accountName;
      this.autoSignInEnabled = builder.autoSignInEnabled;
      this.sessionToken = builder.sessionToken;
    }
    
    @Override
    public boolean equals(Object object) {
      if (object == this)
        return true; 
      if (!(object instanceof CredentialsOptions))
        return false; 
      CredentialsOptions options = (CredentialsOptions) object;
      // Equality covers all three fields, so two options built from builders holding the same
      // values compare equal.
      return (g9.i_2.p(this.accountName, options.accountName) && this.autoSignInEnabled == options.autoSignInEnabled && g9.i_2.p(this.sessionToken, options.sessionToken));
    }
    
    @Override
    public int hashCode() {
      // Hashes the same three fields that equals compares, which keeps hashCode consistent with
      // equals; the flag is boxed because the array holds Objects.
      return Arrays.hashCode(new Object[] { this.accountName, Boolean.valueOf(this.autoSignInEnabled), this.sessionToken });
    }
    
    @Deprecated
    public static class CredentialsOptionsBuilder {
      public String accountName;
      
      public Boolean autoSignInEnabled = Boolean.FALSE;
      
      public String sessionToken;
      
      public CredentialsOptionsBuilder() {}
      
      /**
       * Copies an existing options object so a caller can change some fields and build a new one;
       * the primitive flag is boxed back into the builder's Boolean.
       */
      public CredentialsOptionsBuilder(CredentialsOptions options) {
        this.accountName = options.accountName;
        this.autoSignInEnabled = Boolean.valueOf(options.autoSignInEnabled);
        this.sessionToken = options.sessionToken;
      }
    }
    
    static {
      // A builder with nothing set gives the defaults: null account name, null session token and
      // auto sign-in false.
      CredentialsOptionsBuilder credentialsOptionsBuilder = new CredentialsOptionsBuilder();
      defaultOptions = new CredentialsOptions(credentialsOptionsBuilder);
    }
  }
}
