// Stand-in for the reCAPTCHA Enterprise tasks client (not served).
package com.google.android.recaptcha;

public interface RecaptchaTasksClient {
}
