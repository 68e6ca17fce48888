/*
 * Loads a drawable through xUtils into an ImageView, falling back to a given drawable when loading
 * fails.
 */
package com.melnoto.newmeeting.exts

import android.graphics.drawable.Drawable
import android.widget.ImageView

import org.xutils.ImageManager
import org.xutils.common.Callback
import org.xutils.image.ImageOptions
import org.xutils.x

object XUtilsExts {

    /**
     * As a member extension of the object, this is callable only within XUtilsExts scope, e.g.
     * with(XUtilsExts) { ... }.
     */
    fun ImageManager.loadImage(
        imageView: ImageView, url: String, options: ImageOptions, defaultDrawable: Drawable?
    ) {
        x.image().loadDrawable(url, options, object : Callback.CommonCallback<Drawable> {
            override fun onSuccess(result: Drawable?) {
                // A null success result leaves the view unchanged, while an error sets
                // defaultDrawable, which may be null and clear the image.
                result?.let { imageView.setImageDrawable(it) }
            }

            override fun onFinished() {
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                imageView.setImageDrawable(defaultDrawable)
            }

        });
    }
}
