/*
 * Holds the xUtils ImageOptions shared by the app's image loads, each built once when the object
 * is first used. The sets differ in whether images are cut into a circle, whether the memory cache
 * is used, which drawable shows while loading or after a failure, and whether fade-in is enabled.
 * The user head-icon sets use the app's head image or an account icon instead of the generic
 * person icon.
 */
package com.melnoto.meeting.utils

import android.widget.ImageView

import com.melnoto.meetingcommon.R

import org.xutils.image.ImageOptions

object MeetingImageOptions {
    /**
     * Circular and memory-cached, using the same person icon as both the loading and the failure
     * drawable.
     */
    val smallHeadIconOptions = ImageOptions.Builder()
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCircular(true)
            .setLoadingDrawableId(R.drawable.ic_baseline_person_outline_24)
            .setFailureDrawableId(R.drawable.ic_baseline_person_outline_24)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .build()

    /**
     * Same as smallHeadIconOptions but with no loading drawable set, so only a failure shows the
     * person icon.
     */
    val roundImageOptions = ImageOptions.Builder()
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCircular(true)
            .setFailureDrawableId(R.drawable.ic_baseline_person_outline_24)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .build()

    /**
     * Not circular and skips the memory cache. The placeholder is center-cropped like the image
     * itself.
     */
    val ThumbnailOptions = ImageOptions.Builder()
            .setFadeIn(true)
            .setUseMemCache(false)
            .setFailureDrawableId(R.drawable.ic_baseline_bubble_chart_24)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .build()

    /**
     * Circular and memory-cached, with the img_head mipmap both while loading and on failure.
     */
    val smallUserHeadIconOptions = ImageOptions.Builder()
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCircular(true)
            .setLoadingDrawableId(R.mipmap.img_head)
            .setFailureDrawableId(R.mipmap.img_head)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .build()

    /**
     * setFadeIn is not called here, so fade-in follows the builder default. The memory cache is
     * off and the account-circle icon covers loading and failure.
     */
    val roundUserHeadIconOptions = ImageOptions.Builder()
            .setUseMemCache(false)
            .setCircular(true)
            .setLoadingDrawableId(R.drawable.ic_baseline_account_circle_2_24)
            .setFailureDrawableId(R.drawable.ic_baseline_account_circle_2_24)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE)
            .build()


}
