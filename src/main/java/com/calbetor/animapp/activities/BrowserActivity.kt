package com.calbetor.animapp.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.animejojo.animjojoapp.R
import app.ui.ActionWebViewClient

/** Shows the page given by the "url" extra under the "title" extra. */
class BrowserActivity : AppCompatActivity() {

    class Binding(val root: View) {
        val webView: WebView = root.findViewById(R.id.webView)
        val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    }

    lateinit var binding: Binding
    @JvmField var dialog: AppCompatDialog? = null
    var hideSiteChrome = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_browser, null, false))
        setContentView(binding.root)
        title = intent.getStringExtra("title")
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = ActionWebViewClient(this, 0)
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    companion object {
        const val NONE = 0
    }
}
