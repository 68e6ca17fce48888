package com.melnoto.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melnoto.utils.R as UR

/**
 * The app's dialogs, built on material-dialogs core. Button callbacks that report a button pass
 * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
object QhDialogs {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // Runs block on the main thread, at once when already there.
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    // Focuses the field and raises the keyboard for it.
    private fun showKeyboard(edit: View) {
        edit.requestFocus()
        edit.post {
            val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * ModalDialog pinned to the bottom edge at full width, for the bottom-sheet style dialogs that
     * still need MaterialDialog's buttons.
     */
    private object BottomDialog : DialogBehavior by ModalDialog {
        override fun setWindowConstraints(context: Context, window: Window, view: DialogLayout, maxWidth: Int?) {
            ModalDialog.setWindowConstraints(context, window, view, maxWidth)
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }

    /**
     * A spinner with msg that the user cannot cancel. callback receives change (replaces the
     * message) and close (dismisses); both may be called from any thread, and close more than once.
     */
    fun showLoadingDialog(
        context: Context,
        msg: String,
        callback: (change: (String) -> Unit, close: () -> Unit) -> Unit
    ) {
        val text = TextView(context).apply {
            text = msg
            setPadding(context.dp(16), 0, 0, 0)
        }
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val pad = context.dp(24)
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val dialog = MaterialDialog(context)
            .customView(view = panel, noVerticalPadding = true)
            .cancelable(false)
            .cancelOnTouchOutside(false)
        dialog.show()
        callback(
            { s -> onMain { text.text = s } },
            // The window may already be gone with its activity; dismissing then is a no-op.
            { onMain { if (dialog.isShowing) runCatching { dialog.dismiss() } } }
        )
    }

    /**
     * A title and a message with an OK and/or a Cancel button. onClose runs once the dialog is
     * gone, whichever way it was closed.
     */
    fun showContentDialog(
        context: Context,
        title: String,
        content: String,
        showOk: Boolean,
        showCancel: Boolean = false,
        onClose: (() -> Unit)? = null
    ) {
        MaterialDialog(context).show {
            title(text = title)
            message(text = content)
            if (showOk) positiveButton(UR.string.ok)
            if (showCancel) negativeButton(UR.string.cancel)
            if (onClose != null) onDismiss { onClose() }
        }
    }

    /**
     * OK and Cancel; callback gets which button was pressed. Closing without a button (back,
     * outside tap) calls nothing.
     */
    fun showOkCancelDialog(context: Context, title: String, content: String, callback: (which: Int) -> Unit) {
        MaterialDialog(context).show {
            title(text = title)
            message(text = content)
            positiveButton(UR.string.ok) { callback(DialogInterface.BUTTON_POSITIVE) }
            negativeButton(UR.string.cancel) { callback(DialogInterface.BUTTON_NEGATIVE) }
        }
    }

    /**
     * Shows view (a code or password input) under title. OK starts disabled; the caller enables
     * it once the input is complete. onShown runs after the dialog is on screen, and
     * onPositiveButtonClick only on OK, with BUTTON_POSITIVE and the dialog.
     */
    fun showInputCodeDialog(
        context: Context,
        title: String,
        view: View,
        onShown: ((MaterialDialog) -> Unit)? = null,
        onPositiveButtonClick: (which: Int, dialog: MaterialDialog) -> Unit
    ): MaterialDialog {
        val dialog = MaterialDialog(context)
            .title(text = title)
            .customView(view = view, horizontalPadding = true)
            .positiveButton(UR.string.ok) { onPositiveButtonClick(DialogInterface.BUTTON_POSITIVE, it) }
            .negativeButton(UR.string.cancel)
            .cancelOnTouchOutside(false)
        dialog.setActionButtonEnabled(WhichButton.POSITIVE, false)
        if (onShown != null) dialog.onShow(onShown)
        dialog.show()
        return dialog
    }

    /**
     * layoutRes alone, without title or buttons: the layout carries its own. onCustomViewShow gets
     * the dialog and the inflated view before the dialog shows.
     */
    fun showCustomViewDialog(
        context: Context,
        layoutRes: Int,
        cancelable: Boolean = true,
        onCustomViewShow: (dialog: MaterialDialog, view: View) -> Unit
    ) {
        val dialog = MaterialDialog(context)
            .customView(viewRes = layoutRes, noVerticalPadding = true)
            .cancelable(cancelable)
            .cancelOnTouchOutside(cancelable)
        onCustomViewShow(dialog, dialog.getCustomView())
        dialog.show()
    }

    /**
     * As above, and onGetClose receives a function that closes the dialog, for buttons in the
     * layout.
     */
    fun showCustomViewDialog(
        context: Context,
        layoutRes: Int,
        onCustomViewShow: (dialog: MaterialDialog, view: View) -> Unit,
        onGetClose: (close: () -> Unit) -> Unit
    ) {
        showCustomViewDialog(context, layoutRes) { dialog, view ->
            onGetClose { dialog.dismiss() }
            onCustomViewShow(dialog, view)
        }
    }

    /**
     * layoutRes under title, scrolling when long, with an OK and/or a Cancel button. onConfirm
     * runs on OK.
     */
    fun showCustomViewDialog(
        context: Context,
        title: String,
        layoutRes: Int,
        showOk: Boolean,
        showCancel: Boolean,
        onCustomViewShow: (dialog: MaterialDialog, view: View) -> Unit,
        onConfirm: () -> Unit
    ) {
        val dialog = MaterialDialog(context)
            .title(text = title)
            .customView(viewRes = layoutRes, scrollable = true, horizontalPadding = true)
        if (showOk) dialog.positiveButton(UR.string.ok) { onConfirm() }
        if (showCancel) dialog.negativeButton(UR.string.cancel)
        onCustomViewShow(dialog, dialog.getCustomView())
        dialog.show()
    }

    /**
     * A popup of items below anchor (offset by xoff, yoff), width x height pixels. callback gets
     * the chosen item.
     */
    fun showPopupList(
        context: Context,
        items: List<String>,
        width: Int,
        height: Int,
        anchor: View,
        xoff: Int,
        yoff: Int,
        callback: (String) -> Unit
    ) {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.popwin_string_option, null, false)
        val container: ViewGroup = root.findViewById(R.id.pnl_container) ?: root as ViewGroup
        val popup = PopupWindow(root, width, height, true)
        items.forEach { item ->
            val row = inflater.inflate(R.layout.item_string_option, container, false)
            val label: TextView = row.findViewById(R.id.txt_item) ?: row as TextView
            label.text = item
            row.setOnClickListener {
                popup.dismiss()
                callback(item)
            }
            container.addView(row)
        }
        // A background lets an outside tap close the popup.
        popup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_popwin_round_white))
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor, xoff, yoff)
    }

    /**
     * A bottom sheet listing items under title, with Cancel last. callback gets the chosen index.
     */
    fun showBottomSheetItemsDialog(context: Context, title: String, items: List<String>, callback: (Int) -> Unit) {
        val sheet = BottomSheetDialog(context)
        val ripple = TypedValue().also {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
        }.resourceId
        val row = { text: String, onClick: () -> Unit ->
            TextView(context).apply {
                this.text = text
                gravity = Gravity.CENTER
                textSize = 16f
                minHeight = context.dp(52)
                setBackgroundResource(ripple)
                setOnClickListener { onClick() }
            }
        }
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, context.dp(8), 0, context.dp(8))
        }
        if (title.isNotEmpty()) {
            list.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 14f
                alpha = 0.6f
                setPadding(context.dp(16), context.dp(12), context.dp(16), context.dp(12))
            })
        }
        items.forEachIndexed { index, item ->
            list.addView(row(item) {
                sheet.dismiss()
                callback(index)
            })
        }
        list.addView(row(context.getString(UR.string.cancel)) { sheet.dismiss() })
        sheet.setContentView(list)
        sheet.show()
    }

    /**
     * Edits content under title. callback gets the text on OK.
     */
    fun showInputDialog(context: Context, title: String, content: String, callback: (String) -> Unit) {
        val edit = EditText(context).apply {
            setText(content)
            setSelection(text.length)
        }
        MaterialDialog(context).show {
            title(text = title)
            customView(view = edit, horizontalPadding = true)
            positiveButton(UR.string.ok) { callback(edit.text.toString()) }
            negativeButton(UR.string.cancel)
            onShow { showKeyboard(edit) }
        }
    }

    /**
     * A slider from min to max starting at size (layout size_select: seekbar, and sbnum showing
     * curr_size while showValue). callback gets the value on OK.
     */
    fun showSelectSizeDialog(
        context: Context,
        title: String,
        size: Int,
        min: Int,
        max: Int,
        showValue: Boolean,
        callback: (Int) -> Unit
    ) {
        val low = minOf(min, max)
        val high = maxOf(min, max)
        val view = LayoutInflater.from(context).inflate(R.layout.size_select, null, false)
        val bar = requireNotNull(view.findViewById<SeekBar>(R.id.seekbar)) { "size_select needs a seekbar" }
        val num: TextView? = view.findViewById(R.id.sbnum)
        val showNum = { value: Int -> num?.text = context.getString(R.string.curr_size, value) }
        num?.visibility = if (showValue) View.VISIBLE else View.GONE
        // SeekBar counts from 0, so the range is shifted by low.
        bar.max = high - low
        bar.progress = size.coerceIn(low, high) - low
        showNum(bar.progress + low)
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = showNum(progress + low)
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        MaterialDialog(context).show {
            title(text = title)
            customView(view = view, horizontalPadding = true)
            positiveButton(UR.string.ok) { callback(bar.progress + low) }
            negativeButton(UR.string.cancel)
        }
    }

    // Swatches offered above the sliders of showSelectColorDialog.
    private val presetColors = intArrayOf(
        0x000000, 0xFFFFFF, 0x9E9E9E, 0xF44336, 0xFF9800, 0xFFEB3B, 0x4CAF50, 0x00BCD4, 0x2196F3, 0x9C27B0
    )

    /**
     * Picks a color from swatches or red/green/blue sliders, starting at color. callback gets it
     * on OK as 0xRRGGBB, without alpha.
     */
    fun showSelectColorDialog(context: Context, title: String, color: Int, callback: (Int) -> Unit) {
        var current = color and 0xFFFFFF
        val preview = View(context)
        val bars = Array(3) { SeekBar(context).apply { max = 255 } }
        val setBars = { rgb: Int ->
            bars[0].progress = Color.red(rgb)
            bars[1].progress = Color.green(rgb)
            bars[2].progress = Color.blue(rgb)
        }
        val listener = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                current = (bars[0].progress shl 16) or (bars[1].progress shl 8) or bars[2].progress
                preview.setBackgroundColor(current or 0xFF000000.toInt())
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        val swatches = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            presetColors.forEach { rgb ->
                addView(View(context).apply {
                    setBackgroundColor(rgb or 0xFF000000.toInt())
                    setOnClickListener { setBars(rgb) }
                }, LinearLayout.LayoutParams(0, context.dp(32), 1f).apply {
                    val m = context.dp(2)
                    setMargins(m, m, m, m)
                })
            }
        }
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(40)))
            addView(swatches, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            bars.forEachIndexed { i, bar ->
                bar.progressTintList = ColorStateList.valueOf(
                    intArrayOf(Color.RED, Color.GREEN, Color.BLUE)[i]
                )
                bar.setOnSeekBarChangeListener(listener)
                addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp(40)))
            }
        }
        setBars(current)
        preview.setBackgroundColor(current or 0xFF000000.toInt())
        MaterialDialog(context).show {
            title(text = title)
            customView(view = panel, scrollable = true, horizontalPadding = true)
            positiveButton(UR.string.ok) { callback(current) }
            negativeButton(UR.string.cancel)
        }
    }

    /**
     * layout under title with OK and Cancel. initia prepares the inflated view before showing.
     * OK does not close by itself: onaction gets the view and a function that closes the dialog,
     * so it can keep the dialog open on a failed change.
     */
    fun showChangePassDialog(
        context: Context,
        title: String,
        layout: Int,
        initia: (View) -> Unit,
        onaction: (View, () -> Unit) -> Unit
    ) {
        val dialog = MaterialDialog(context)
            .noAutoDismiss()
            .title(text = title)
            .customView(viewRes = layout, scrollable = true, horizontalPadding = true)
            .cancelOnTouchOutside(false)
        val view = dialog.getCustomView()
        dialog.positiveButton(UR.string.ok) { d -> onaction(view) { d.dismiss() } }
        dialog.negativeButton(UR.string.cancel) { d -> d.dismiss() }
        initia(view)
        dialog.show()
    }

    /**
     * view under title with OK and Cancel, at the bottom of the screen. showsListener runs once it
     * shows; callback gets which button was pressed and the dialog.
     */
    fun showBottomSheetViewDialog(
        context: Context,
        title: String,
        view: View,
        showsListener: ((MaterialDialog) -> Unit)? = null,
        callback: (which: Int, dialog: MaterialDialog) -> Unit
    ): MaterialDialog {
        val dialog = MaterialDialog(context, BottomDialog)
            .title(text = title)
            .customView(view = view, horizontalPadding = true)
            .positiveButton(UR.string.ok) { callback(DialogInterface.BUTTON_POSITIVE, it) }
            .negativeButton(UR.string.cancel) { callback(DialogInterface.BUTTON_NEGATIVE, it) }
        if (showsListener != null) dialog.onShow(showsListener)
        dialog.show()
        return dialog
    }
}
