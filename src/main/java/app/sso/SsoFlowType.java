/*
 * Names the three kinds of single sign-on flow: session, parental and register.
 */
package app.sso;

public enum SsoFlowType {
    SESSION,
    PARENTAL,
    REGISTER
}
