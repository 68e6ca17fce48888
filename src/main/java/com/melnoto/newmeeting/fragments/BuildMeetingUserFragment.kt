/*
 * Lets the user pick meeting participants from an organisation tree, as one page of the
 * meeting-building flow. Once the view exists, it loads the orgs and users for the "!" key in the
 * background and hands them to the orgusers view. Opening an org in that view loads its users, and
 * its child orgs too if it has any. Ticking or unticking a user edits the shared
 * MeetingEditor.userList. All loads run in viewScope, which is cancelled when the view is
 * destroyed.
 */
package com.melnoto.newmeeting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.common.QhOrg
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingUserBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildMeetingUserFragment : Fragment(), IBuildMeetingFragment {

    /**
     * Set in onCreateView, so it must not be read before that runs.
     */
    lateinit var    FBinding : FragmentBuildMeetingUserBinding
    /**
     * Replaced with a fresh scope after each cancel, so a recreated view can still launch loads.
     */
    private var     viewScope : CoroutineScope = MainScope()
    /**
     * Lazy because getString needs the fragment to be attached, so it can only be read after that.
     */
    override        val      title : String by lazy { getString(R.string.select_meeting_users) }

    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String>? = null): BuildMeetingUserFragment {
            val fragment    = BuildMeetingUserFragment()
            val bundle      = Bundle()
            params?.keys?.forEach {
                bundle.putString(it, params[it])
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops pending loads from running their callbacks against a binding whose view
        // is gone.
        viewScope.cancel()
        viewScope = MainScope()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setHasOptionsMenu(true)

        FBinding    = FragmentBuildMeetingUserBinding.inflate(inflater, container, false)
        return      FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Users are loaded first; child orgs are only fetched when org.orgs is non-empty,
        // otherwise update gets null for orgs.
        FBinding.orgusers.onChangeOrg = {org, update->
            loadUsers(org.code){ users->

                if (org.orgs.size>0)
                    loadOrgs(org.id){ orgs->
                        update(orgs, users)
                    }
                else
                    update(null, users)
            }
        }

        FBinding.orgusers.onSelected = { user->
            MeetingEditor.userList.add(user)
        }

        // Matches by id, so every entry with that id is removed, not only this instance.
        FBinding.orgusers.onDeselected = { u ->
            MeetingEditor.userList.removeIf { user-> user.id == u.id }
        }

        loadOrgs("!"){ list ->

            list?.let {
                FBinding.orgusers.addOrgs(list)
            }

            // Nested inside the org callback, so addOrgs always runs before addUsers.
            loadUsers("!"){ users->
               users?.let { FBinding.orgusers.addUsers(users) }
            }

        }

        restoreState(savedInstanceState)
    }

    // Loads the org on the IO dispatcher and passes its child orgs to callback, or null on failure
    fun loadOrgs(orgId: String, callback: ((List<QhOrg>?) -> Unit)? = null) {
        viewScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.loadOrg(orgId)
            }

            if (result != null && result.success && result.result != null) {
                val org = result.result!!
                callback?.invoke(org.orgs)
            } else {
                callback?.invoke(null)
            }
        }
    }

    // Loads the users of the org on the IO dispatcher and passes them to callback, or null on failure
    private fun loadUsers(orgcode: String, callback: ((List<QhUser>?) -> Unit)? = null) {
        viewScope.launch {
            val result = withContext(Dispatchers.IO) {
                QhDataProvider.loadOrgUsers(orgcode)
            }

            if (result != null && result.success && result.result != null) {
                val list = result.result!!
                callback?.invoke(list)
            } else {
                callback?.invoke(null)
            }
        }
    }

    private fun updateMeetingUI() {
        // Marks every user already in MeetingEditor.userList as selected in the view.
        for (user in MeetingEditor.userList) FBinding.orgusers.select(user)
    }

    private fun restoreState(savedInstanceState: Bundle?) {

    }

    override fun canGoNext(): Boolean {
        // This page never blocks moving on, even when no user is selected.
        return true
    }

    override fun onPageEnd() {
    }

}
