/*
 * A screen for browsing an organization tree and picking users, with each pick kept in the shared
 * MeetingEditor.userList. The breadcrumb records the path of opened orgs, and "!" stands for the
 * root level. Opening an org from the list, or clicking a crumb, reloads that org's sub-orgs and
 * users. Those loads run on the IO dispatcher and return to the main thread through callbacks.
 * Keyword search is paged with FPage and the load-more button, and updateUI reapplies the current
 * picks after each load.
 */
package com.melnoto.newmeeting

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.SearchView
import com.melnoto.dialogs.QhDialogs
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhOrg
import com.melnoto.newmeeting.databinding.JupiterActivitySelectOrgUsersBinding
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.galvotec.fycommon.FyBaseActivity
import com.galvotec.fycommon.utils.FyDeviceUtils
import com.galvotec.fycommon.utils.FyStatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JupiterSelectOrgUsersActivity(
) : FyBaseActivity() {
    internal lateinit var FBinding : JupiterActivitySelectOrgUsersBinding
    /**
     * Zero-based page for the next search call: it is reset to 0 by a new submit or a refresh, and
     * advanced only while the server reports further pages.
     */
    internal var FPage = 0
    override var TransparentStatus = true;
    /**
     * The org whose contents are shown; searches and the cleared search box both use it.
     */
    internal var FCurOrgCode = "!"
    /**
     * The last submitted keyword, which load-more reuses to fetch the next page.
     */
    private var FCurKw = ""
    override fun SetContentView() {
        FBinding = JupiterActivitySelectOrgUsersBinding.inflate(layoutInflater,null,false)
        setContentView(FBinding.root)
    }
    override fun InitActivity() {
        super.InitActivity()
        FBinding.breadCrumb.AddFirstItem("> "+getString(R.string.org_boot),"!")
        FBinding.breadCrumb.SetItemClickEventHandler { s, o ->
            FBinding.breadCrumb.SetItem(s)
            // Posting delays the scroll until the new crumb has been laid out, so the scroller
            // reaches the true right edge.
            FHandler.post {  FBinding.breadScroller?.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
            FBinding.orgusers.clear()
            FBinding.btnLoadmore.visibility = View.GONE

            val org = if(o is QhOrg) o else QhOrg().apply {
                code = "!"
                name = "> "+getString(R.string.org_boot)
            }
            FCurOrgCode = org.code
            // Orgs are added before users because the users load only starts inside this callback;
            // selections are reapplied only when the users arrive.
            loadOrgs(org.code) {
                if(it!==null){
                    FBinding.orgusers.addOrgs(it)
                }
                loadUsers(org.code){
                    if(it!==null){
                        FBinding.orgusers.addUsers(it)
                        updateUI()
                    }
                }
            }
        }
        // This path loads users first and then orgs, and hands both lists, either of which may be
        // null, to the list's update callback together.
        FBinding.orgusers.onChangeOrg = { org,update ->
            FCurOrgCode = org.code
            FBinding.breadCrumb.AddItem(org.name,org)
            FHandler.post { FBinding.breadScroller?.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
            FBinding.btnLoadmore.visibility = View.GONE
            loadUsers(org.code){ users ->
                loadOrgs(org.code) { orgs ->
                    update(orgs,users)
                    updateUI()
                }
            }
        }
        FBinding.orgusers.onSelected = {
            if (MeetingEditor.userList.none { u -> u.id == it.id }) {
                MeetingEditor.userList.add(it)
            }
        }
        FBinding.orgusers.onDeselected = {
            MeetingEditor.userList.removeIf { u -> u.id == it.id }
        }

        FBinding.refreshLayout.setOnRefreshListener {
            // Refresh reloads nothing: it only resets paging and stops the spinner.
            FPage = 0
            FBinding.refreshLayout.isRefreshing = false
        }

        FBinding.btnLoadmore.setOnClickListener {
            searchUsers(FCurOrgCode,FCurKw)
        }
        FBinding.btnBack.setOnClickListener {
            // Back first pops a crumb; only when back() returns false does the screen close with
            // RESULT_OK.
            if (!FBinding.breadCrumb.back()) {
                setResult(RESULT_OK)
                finish()
            }
        }
        addBackHandler{
            if (!FBinding.breadCrumb.back()) {
                setResult(RESULT_OK)
                finish()
            }
            // Returns true in every case, whether it popped a crumb or finished.
            return@addBackHandler true
        }
        FBinding.txtConfirm.setOnClickListener{
            setResult(RESULT_OK)
            finish()
        }
        FBinding.searchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if(query !== null) {
                    // A new search starts again from its first page.
                    FPage = 0
                    // searchUsers gets the query directly, so setting FCurKw after the call does
                    // not change this first page.
                    searchUsers(FCurOrgCode, query)
                    FCurKw = query
                    FBinding.searchview.clearFocus()
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box restores the plain view of the current org; the list is cleared
                // only once the orgs arrive, so the old results stay until then.
                if (newText == null || newText.isEmpty()) {
                    loadOrgs(FCurOrgCode){
                        FBinding.orgusers.clear()
                        FBinding.btnLoadmore.visibility = View.GONE
                        if(it!==null){
                            FBinding.orgusers.addOrgs(it)
                        }
                        loadUsers(FCurOrgCode){
                            if(it!==null){
                                FBinding.orgusers.addUsers(it)
                                updateUI()
                            }
                        }
                    }
                }
                return true
            }

        })
        loadOrgs("!"){
            if(it!==null){
                FBinding.orgusers.addOrgs(it)
            }
            loadUsers("!"){
                if(it!==null){
                    FBinding.orgusers.addUsers(it)
                    updateUI()
                }
            }
        }
        if(!FyDeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FyStatusBarUtils.setStatusBarLightMode(this)
        FyStatusBarUtils.setStatusBarDarkMode(this)

    }

    /**
     * The callback gets null when the result is missing, unsuccessful or has no payload, and it
     * always runs on the main thread.
     */
    fun loadOrgs(code: String, callback: ((List<QhOrg>?) -> Unit)? = null){
        CoroutineScope(Dispatchers.Main).launch{
            val result = withContext(Dispatchers.IO) { QhDataProvider.loadOrg(code) }
            if(result?.success != true || result.result == null){
                callback?.invoke(null)
            } else {
                callback?.invoke(result.result!!.orgs)
            }
        }
    }
    fun loadUsers(orgcode: String, callback: ((List<QhUser>?) -> Unit)? = null){
        CoroutineScope(Dispatchers.Main).launch{
            val result = withContext(Dispatchers.IO) { QhDataProvider.loadOrgUsers(orgcode) }
            if(result?.success != true  || result.result == null){
                callback?.invoke(null)
            } else {
                callback?.invoke(result.result!!)
            }
        }
    }

    private fun searchUsers(orgcode: String, kw: String, callback: ((Boolean) -> Unit)? = null){
        CoroutineScope(Dispatchers.Main).launch{
            // Starts as a no-op and is replaced by the closer that the loading dialog passes back.
            var closeFun : ()->Unit = {}
            QhDialogs.showLoadingDialog(this@JupiterSelectOrgUsersActivity, getString(R.string.searching)) { d, c ->
                closeFun = c
            }
            val result = withContext(Dispatchers.IO) { QhDataProvider.searchOrgUsers(orgcode,kw,FPage) }
            if(result?.success != true || result.result == null) {
                FBinding.btnLoadmore.visibility = View.GONE
                closeFun()
                callback?.invoke(false)
            } else {
                val data = result.result!!.data!!
                // Page 0 replaces the list contents, and later pages append to them.
                if(FPage == 0) {
                    FBinding.orgusers.clear()
                }
                FBinding.orgusers.addUsers(data)
                FBinding.orgusers.scrollToPosition(FBinding.orgusers.getItemCount()-1)
                // With currPage 0 and pageCount 3, 0 < 2, so load-more is shown and FPage becomes
                // 1; at currPage 2, 2 < 2 fails, so the button hides and FPage stays.
                val b = result.result!!.currPage < result.result!!.pageCount-1
                FBinding.btnLoadmore.visibility = if (b) View.VISIBLE else View.GONE
                closeFun()
                callback?.invoke(b)
                if(result.result!!.currPage < result.result!!.pageCount-1) {
                    FPage++
                }
            }
        }
    }
    /**
     * Freshly added items carry no selection, so each user already in MeetingEditor.userList is
     * marked selected again.
     */
    internal fun updateUI(){
        for(user in MeetingEditor.userList){
            FBinding.orgusers.select(user)
        }
    }
}
