/*
 * Shows a document list in R.id.docs under a light status bar, with a back button that finishes
 * the activity.
 */
package com.melnoto.newmeeting

import com.melnoto.newmeeting.databinding.ActivityDocumentsBinding
import com.melnoto.newmeeting.fragments.DocumentListFragment
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyStatusBarUtils

class DocumentsActivity :FyBaseActivity() {
    override var TransparentStatus:Boolean = true
    private lateinit var FBinding: ActivityDocumentsBinding

    /**
     * FBinding is lateinit, so this must run before InitActivity reads btnBack.
     */
    override fun SetContentView() {

        FBinding = ActivityDocumentsBinding.inflate(layoutInflater,null,false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()
        FBinding.btnBack.setOnClickListener{
            finish()
        }

        // replace is used without a back stack, so Back closes the activity rather than removing
        // the list.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.docs,DocumentListFragment.newInstance())
            .commit()

        FyStatusBarUtils.setStatusBarLightMode(this)
    }
}
