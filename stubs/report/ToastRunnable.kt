// Stand-in for Crashlytics' report Signal (name, code, address; firebase-crashlytics, not served).
package report

class ToastRunnable(name: String, code: String, address: Long)
