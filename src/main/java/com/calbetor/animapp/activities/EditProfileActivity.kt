package com.calbetor.animapp.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.calbetor.animapp.App
import com.yalantis.ucrop.UCrop

import app.binding.EditProfileBinding
import app.ui.EditProfileClickListener
import app.ui.ProfileImageUploader
import app.ui.ProfileNameUpdate
import app.ui.loadProfile

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

/**
 * Edits the signed-in user's name, avatar and cover. Images are picked, cropped with UCrop and
 * uploaded as multipart parts; the name goes through ProfanityCheckThread first.
 */
@Suppress("DEPRECATION")
class EditProfileActivity : BaseLoaderActivity() {
    @JvmField
    var binding: EditProfileBinding? = null
    @JvmField
    var dialog: AppCompatDialog? = null
    private var cover = false

    companion object {
        const val DEFAULT_VALUE = 0
        private const val PICK_IMAGE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = EditProfileBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        // ProfileActivity reloads the profile when this screen returns OK.
        setResult(RESULT_OK)
        App.prefs().user?.let {
            b.nameText.text = it.name
            Glide.with(this).load(it.image).into(b.imageLayout)
            showCoverImage(it.coverImage)
        }
        b.nameText.setOnClickListener(EditProfileClickListener(this, 0))
        b.backButton.setOnClickListener(EditProfileClickListener(this, 1))
        b.imageLayout.setOnClickListener(EditProfileClickListener(this, 2))
        b.coverImage.setOnClickListener(EditProfileClickListener(this, 3))
    }

    /** Picks an image for the cover (true) or the avatar (false). */
    fun onOptionSelected(cover: Boolean) {
        this.cover = cover
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == PICK_IMAGE) {
            data.data?.let { UCrop.of(it, Uri.fromFile(File(cacheDir, "profile_image.jpg"))).start(this) }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            val path = UCrop.getOutput(data)?.path ?: ""
            val b = binding!!
            if (cover) {
                b.progressBar.visibility = View.VISIBLE
                lifecycleScope.launch { ProfileImageUploader(this@EditProfileActivity, path).upload() }
            } else {
                b.loadingView.visibility = View.VISIBLE
                lifecycleScope.launch {
                    loadProfile(this@EditProfileActivity, path)
                    b.loadingView.visibility = View.GONE
                }
            }
        }
    }

    /** Called by ProfanityCheckThread on the UI thread once the name passed the word check. */
    fun updateName(name: String) {
        dialog?.dismiss()
        showLoader(binding!!.root, "Updating")
        lifecycleScope.launch { ProfileNameUpdate(this@EditProfileActivity, name, App.prefs().user).update() }
    }

    fun showCoverImage(url: String?) {
        Glide.with(this).load(url).into(binding!!.coverImage)
    }

    /** The avatar as the "image" file part of mobile/user/update_image. */
    fun buildParams(imageEncoded: String?): MutableMap<String, RequestBody> = createParams(imageEncoded ?: "", "image")

    /** The file at imagePath as a multipart file part; the key carries the part's file name. */
    fun createParams(imagePath: String, part: String = "cover_image"): MutableMap<String, RequestBody> {
        val file = File(imagePath)
        return hashMapOf("$part\"; filename=\"${file.name}" to file.asRequestBody("image/*".toMediaTypeOrNull()))
    }
}
