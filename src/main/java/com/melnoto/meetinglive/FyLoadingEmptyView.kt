/*
 * Shows a list placeholder in one of three states, loading, error or empty, as a text plus a
 * matching image from an inflated layout. Setting LoadingStatus updates both views together. The
 * three content strings are read only when the status is set, so custom texts must be assigned
 * before setting the status.
 */
package com.melnoto.meetinglive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melnoto.meetingui.base.R

class FyLoadingEmptyView : LinearLayout {
    var LoadingContent: String = context.getString(R.string.isloading)
    var ErrorContent = context.getString(R.string.loaderror)
    var EmptyContent = context.getString(R.string.listisempty)
    enum class HqLoadingStatus {
        Loading, Error, Empty
    }

    private lateinit var FText: TextView
    private lateinit var FImg: ImageView

    /**
     * The initial Loading value does not run the setter, so the view shows whatever the layout
     * defines until LoadingStatus is first assigned.
     */
    var LoadingStatus: HqLoadingStatus = HqLoadingStatus.Loading
        set(value) {
            field = value
            when (LoadingStatus) {
                HqLoadingStatus.Empty -> {
                    FText.text = EmptyContent
                    FImg.setImageResource(R.drawable.ic_dataempty)
                }
                HqLoadingStatus.Error -> {
                    FText.text = ErrorContent
                    FImg.setImageResource(R.drawable.ic_dataerror)
                }

                HqLoadingStatus.Loading -> {
                    FText.text = LoadingContent
                    FImg.setImageResource(R.drawable.ic_dataloading)
                }
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.basic_loading_empty_view, this, true)
        FText = findViewById<TextView>(R.id.loadingtext)!!
        FImg = findViewById<ImageView>(R.id.loadingimg)!!
    }


}
