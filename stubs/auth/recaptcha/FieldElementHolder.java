// Stands in for firebase-auth's recaptcha config holder: the config, the app, and the clients per tenant.
package auth.recaptcha;

public class FieldElementHolder {
    public Object config;
    public Object app;
    public Object clients;
}
