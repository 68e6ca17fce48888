/*
 * Lets the user pick meeting participants by browsing groups. A breadcrumb records the current
 * path, and the groupusers view shows either the group list at the root or one group's users below
 * it. Lists are fetched on an IO thread and handed back on the main thread through callbacks.
 * Selections and deselections are written straight into MeetingEditor.userList, which updateUI
 * reads back after each user load to re-mark users chosen earlier.
 */
package com.melnoto.newmeeting

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.HorizontalScrollView
import com.melnoto.meeting.classes.QhGroup
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meetinglive.QhBreadCrumb
import com.melnoto.newmeeting.databinding.JupiterActivitySelectGroupUsersBinding
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterSelectGroupUsersActivity : FyBaseActivity() {
    private lateinit var FBinding: JupiterActivitySelectGroupUsersBinding

    override var TransparentStatus: Boolean = true

    override fun SetContentView()
    {
        FBinding = JupiterActivitySelectGroupUsersBinding.inflate(layoutInflater, null, false)
        setContentView(FBinding.root)
    }

    override fun InitActivity() {
        super.InitActivity()

        // The root item is tagged with the plain string "!" rather than a QhGroup, so the click
        // handler's else branch treats it as the root level.
        FBinding.breadCrumb.AddFirstItem("> "+getString(R.string.group_boot),"!")
        FBinding.breadCrumb.SetItemClickEventHandler(object : QhBreadCrumb.IOnItemClickEvent{
            override fun OnItemClicked(name: String, tag: Any) {
                FBinding.breadCrumb.SetItem(name)
                FHandler.post {
                    FBinding.breadScroller?.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
                }

                // Cleared before the asynchronous load, so the old level's entries vanish even if
                // the fetch fails.
                FBinding.groupusers.clear()
                var group:QhGroup
                when(tag)
                {
                    is QhGroup->
                    {
                        group = tag
                    }
                    else -> {
                        // "!" marks the root level of the breadcrumb
                        group = QhGroup()
                        group.id = "!"
                        group.name = "> "+getString(R.string.group_boot)
                    }
                }

                // Root id "!" reloads all groups and hides select-all. Any other id loads that
                // group's users and shows select-all.
                if(group.id=="!")
                {
                    loadGroups{
                        if(it!=null)
                        {
                            FBinding.groupusers.addGroups(it)
                        }
                        FBinding.selectAllOrNot.visibility = View.GONE;
                    }
                }
                else
                {
                    loadUsers(group.id) {
                        if (it != null) {
                            FBinding.groupusers.addUsers(group,it)
                            // Re-marks users already in MeetingEditor.userList, so selections made
                            // in other groups show as checked here.
                            updateUI()
                        }
                        FBinding.selectAllOrNot.visibility = View.VISIBLE;
                    }
                }
            }
        })

        // The view hands over the chosen group and a callback. The group is pushed onto the
        // breadcrumb, and onloaded receives null as its first argument plus the user list, which
        // is null when loading failed.
        FBinding.groupusers.onChangeGroup = { group, onloaded ->
            FBinding.breadCrumb.AddItem(group.name,group)
            FHandler.post {
                FBinding.breadScroller?.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
            loadUsers(group.id) {
                onloaded(null,it)
                updateUI()

                FBinding.selectAllOrNot.visibility = View.VISIBLE;
            }
        }

        // Duplicates are blocked with contains, which uses equals, while deselection below removes
        // every entry with the same id.
        FBinding.groupusers.onSelected = {
            if(!MeetingEditor.userList.contains(it))
                MeetingEditor.userList.add(it)
        }

        FBinding.groupusers.onDeselected = { u ->
            MeetingEditor.userList.removeIf { it.id==u.id }
        }

        FBinding.selectAllOrNot.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                FBinding.groupusers.selectAllOrNot()
            }
        })

        FBinding.btnBack.setOnClickListener {
            // When the breadcrumb cannot step back a level, the screen closes with RESULT_OK and
            // keeps the selections already written to MeetingEditor.userList.
            if(!FBinding.breadCrumb.back())
            {
                setResult(RESULT_OK)
                finish()
            }
        }

        // The system back action follows the same rule as the back button.
        addBackHandler {
            if(!FBinding.breadCrumb.back())
            {
                setResult(RESULT_OK)
                finish()
            }
            true
        }

        FBinding.txtConfirm.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // First load at the root; select-all keeps its layout visibility here.
        loadGroups{
            if(it!=null) {
                FBinding.groupusers.addGroups(it)
            }
        }


        if(!FyDeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)
    }

    private fun loadGroups(callback: ((List<QhGroup>?) -> Unit)? = null)
    {
        // A new main-thread scope is created on each call, and the fetch runs on Dispatchers.IO.
        // The callback gets null when the response is null, unsuccessful or has no result.
        CoroutineScope(Dispatchers.Main).launch {
            val groupresponse = withContext(Dispatchers.IO)
            {
                QhDataProvider.loadGroups()
            }

            if(groupresponse == null  || !groupresponse.success || groupresponse.result==null)
                callback?.invoke(null)
            else
                callback?.invoke(groupresponse.result!!)
        }
    }

    private fun loadUsers(groupid:String, callback: ((List<QhUser>?) -> Unit)? = null)
    {
        CoroutineScope(Dispatchers.Main).launch {
            val userresponse = withContext(Dispatchers.IO)
            {
                QhDataProvider.loadGroupUsers(groupid)
            }
            if(userresponse == null  || !userresponse.success || userresponse.result == null)
                callback?.invoke(null)
            else
                callback?.invoke(userresponse.result!!)
        }
    }

    /**
     * Walks the whole shared selection list, including users from other groups, and asks the view
     * to select each one.
     */
    fun updateUI()
    {
        for(user in MeetingEditor.userList) {
            FBinding.groupusers.select(user)
        }
    }
}
