/*
 * Shows a list of past meetings in a fragment and adds a search popup that stores a date range and
 * keywords in HistoryMeetingSearchEditor before asking the fragment to filter. Clicking the search
 * view opens the popup or closes it, and searchWin tracks whether one is open. The window is
 * dimmed while the popup is up. Each date field opens a picker and turns off the popup's
 * focusability until that picker closes. The cancel button restores the full list, and each
 * orientation change switches whether the layout may extend into the display cutout.
 */
package com.melnoto.newmeeting

import android.content.res.Configuration
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import com.google.android.material.textfield.TextInputEditText
import com.melnoto.dialogs.QhDialogs
import com.melnoto.newmeeting.databinding.JupiterActivityHistorymeetingsBinding
import com.melnoto.newmeeting.fragments.JupiterHistoryMeetingsFragment
import com.melnoto.newmeeting.utils.showTimePickerDialog
import com.melnoto.utils.QhUIUtils
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils
import java.text.SimpleDateFormat
import java.util.Calendar

class JupiterHistoryMeetingsActivity : FyBaseActivity() {

    /**
     * Inflated in SetContentView and read throughout InitActivity, so SetContentView must have run
     * first.
     */
    internal lateinit var FBinding: JupiterActivityHistorymeetingsBinding
    private var historyMeetingsFragment: JupiterHistoryMeetingsFragment? = null
    internal var searchWin: PopupWindow? = null

    /**
     * One pattern is used for the default dates, for parsing a field's text to seed the picker,
     * and for writing the picked date back, so the field text always stays in "yyyy-MM-dd" form.
     */
    internal val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun SetContentView() {
        FBinding = JupiterActivityHistorymeetingsBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        // The fragment is kept in a field so that search and reset can reach it later.
        historyMeetingsFragment = JupiterHistoryMeetingsFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.meetinglist, historyMeetingsFragment!!)
            .commit()

        FBinding.btnBack.setOnClickListener {
            finish()
        }
        FBinding.searchview.setOnClickListener {
            // Dismissing also fires the dismiss listener below, which undims the window, so both
            // close paths end with searchWin null and the next click builds a fresh popup.
            val closeSearchWin = {
                searchWin?.dismiss()
                searchWin = null
            }
            if (searchWin == null) {
                // Runs when the popup's search button is pressed, after the fields have been
                // copied into HistoryMeetingSearchEditor.
                searchWin = showQueryPopupWin {
                    closeSearchWin()
                    val startdate = HistoryMeetingSearchEditor.startdate
                    val enddate = HistoryMeetingSearchEditor.enddate
                    val keywords = HistoryMeetingSearchEditor.keywords
                    // Nothing to search when every condition is empty
                    if (!(startdate.isNullOrEmpty() && enddate.isNullOrEmpty() && keywords.isNullOrEmpty())) {
                        searchMeetingList(
                            HistoryMeetingSearchEditor.startdate,
                            HistoryMeetingSearchEditor.enddate,
                            HistoryMeetingSearchEditor.creator,
                            HistoryMeetingSearchEditor.keywords
                        )
                        FBinding.pnlSearchResult.visibility = View.VISIBLE
                    }
                }.apply {
                    // Covers closes that don't go through closeSearchWin, such as a programmatic
                    // dismiss, so the window is always undimmed.
                    setOnDismissListener {
                        setDarkenBackground(false)
                        searchWin = null
                    }
                }
                setDarkenBackground(true)
            } else {
                closeSearchWin()
            }
        }
        FBinding.btnCancelSearch.setOnClickListener {
            historyMeetingsFragment?.resetMeetingList()
            FBinding.pnlSearchResult.visibility = View.GONE
        }

        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)
    }

    private fun setDarkenBackground(darken: Boolean) {
        // An alpha of 0.85 fades the whole activity window behind the popup, and 1.0 restores it.
        val alpha = if (darken) 0.85f else 1.0f
        window.attributes = window.attributes.apply {
            this.alpha = alpha
        }
    }

    private fun showQueryPopupWin(callback: () -> Unit): PopupWindow {
        layoutInflater.inflate(R.layout.jupiter_view_search_history_meeting, null).run {
            val beginDateText: TextInputEditText = findViewById<TextInputEditText>(R.id.begin_date).apply {
                // TYPE_NULL stops keyboard entry, so a date can only come from the picker.
                inputType = InputType.TYPE_NULL
                setOnClickListener { edit ->
                    showSelectDateDialog(edit as EditText, {
                        searchWin?.isFocusable = false
                        searchWin?.update()
                    }) {
                        searchWin?.isFocusable = true
                        searchWin?.update()
                    }
                }
                val startdate = HistoryMeetingSearchEditor.startdate
                if (startdate.isNullOrEmpty()) {
                    // The default start is 60 days back: 60 × 24 × 60 × 60 × 1000 = 5,184,000,000
                    // ms. The 60L keeps the product a Long, because it would overflow Int, whose
                    // maximum is about 2.1 billion.
                    val date = System.currentTimeMillis() - 60L * 24 * 60 * 60 * 1000
                    setText(sdf.format(date))
                } else {
                    setText(startdate)
                }
            }
            val enddateText: TextInputEditText = findViewById<TextInputEditText>(R.id.end_date).apply {
                inputType = InputType.TYPE_NULL
                setOnClickListener { edit ->
                    showSelectDateDialog(edit as EditText, {
                        searchWin?.isFocusable = false
                        searchWin?.update()
                    }) {
                        searchWin?.isFocusable = true
                        searchWin?.update()
                    }
                }
                val enddate = HistoryMeetingSearchEditor.enddate
                if (enddate.isNullOrEmpty()) {
                    // The default end is today, so an empty editor opens the popup on the last 60
                    // days.
                    setText(sdf.format(System.currentTimeMillis()))
                } else {
                    setText(enddate)
                }
            }
            val searchText: TextInputEditText = findViewById<TextInputEditText>(R.id.edit_keyword).apply {
                setText(HistoryMeetingSearchEditor.keywords)
            }
            // The fields are written back even if unchanged, so a reopened popup shows the last
            // search instead of the defaults.
            findViewById<View>(R.id.btn_search).setOnClickListener {
                HistoryMeetingSearchEditor.startdate = beginDateText.text.toString()
                HistoryMeetingSearchEditor.enddate = enddateText.text.toString()
                HistoryMeetingSearchEditor.keywords = searchText.text.toString()
                callback()
            }

            // The popup spans the full width and is anchored just below the top bar.
            return PopupWindow(this@run, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // 设置PopupWindow可获取焦点
                isFocusable = true
                // 设置外部是否可触摸
                isOutsideTouchable = false
                showAsDropDown(FBinding.topbar)
            }
        }
    }

    /**
     * onShow runs before the picker opens, and onClose runs on both the cancel and the confirm
     * path, so the popup's focusability is always restored.
     */
    private fun showSelectDateDialog(view: EditText, onShow: (()->Unit)? = null, onClose: (()->Unit)? = null) {
        onShow?.invoke()
        QhUIUtils.HideInputMethod(view)
        val c = Calendar.getInstance()
        c.timeInMillis = System.currentTimeMillis()
        try {
            val dateText = view.text.toString()
            val date = sdf.parse(dateText)
            c.time = date
        } catch (e: Throwable) {
            // keep the current time when the text is not a valid date
        }
        val curDateTime = c.time
        val type = booleanArrayOf(true, true, true, false, false, false)
        val title = this.getString(R.string.select_meeting_time)

        QhDialogs.showTimePickerDialog(this, curDateTime, type, title , {
            onClose?.invoke()
        }) {
            // The picked date is formatted with the same pattern, which keeps later parses of this
            // field valid.
            view.setText(sdf.format(it))
            onClose?.invoke()
        }
    }

    /**
     * Does nothing if the fragment was never created.
     */
    internal fun searchMeetingList(startdate: String? = null, enddate: String? = null, creator: String? = null, keywords: String? = null) {
        historyMeetingsFragment?.searchMeetingList(startdate, enddate, creator, keywords)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The decor view's size is read 200 ms later instead of newConfig. Width less than height
        // counts as portrait, so a square view is treated as landscape.
        fHandler.postDelayed({
            val isPortrait = window.decorView.width < window.decorView.height
            // Display cutout modes exist only from API 28 (P), so older devices skip both the flag
            // and the mode change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (isPortrait) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT }
                } else {
                    // In landscape, FLAG_LAYOUT_NO_LIMITS together with SHORT_EDGES lets the
                    // content draw into the cutout area, and portrait undoes both.
                    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    window.attributes = window.attributes.apply { layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
                }
            }
        }, 200)
    }
}
