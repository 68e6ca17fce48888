/*
 * Shows and edits the participant list of a meeting being built, which is kept in the shared
 * MeetingEditor.userList rather than in the fragment. Two buttons open
 * JupiterSelectGroupUsersActivity or JupiterSelectOrgUsersActivity through one result launcher.
 * updateUI copies the shared list into a BaseQuickAdapter after an OK result, on each resume and
 * after each delete. The adapter reports delete taps through its onDelete callback, which
 * onViewCreated sets before attaching the adapter. FBinding is set in onCreateView and read from
 * onViewCreated on.
 */
package com.melnoto.newmeeting.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnoto.meeting.classes.QhUser
import com.melnoto.meeting.utils.MeetingImageOptions
import com.melnoto.newmeeting.JupiterSelectGroupUsersActivity
import com.melnoto.newmeeting.JupiterSelectOrgUsersActivity
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.JupiterFragmentBuildMeetingUserBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import org.xutils.x

class JupiterBuildMeetingUserFragment : Fragment(), IBuildMeetingFragment {

    companion object {
        @JvmStatic
        fun newInstance(params: Map<String, String?>? = null): JupiterBuildMeetingUserFragment {
            return JupiterBuildMeetingUserFragment().apply {
                arguments = Bundle().also { bundle ->
                    params?.let {
                        for (k in it.keys) {
                            bundle.putString(k, it[k])
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazy because getString needs the fragment attached. The text is resolved on the first
     * title read, then reused.
     */
    private val titleText: String by lazy {
        getString(R.string.select_meeting_users)
    }
    override val title: String
        get() = titleText


    private lateinit var FBinding: JupiterFragmentBuildMeetingUserBinding

    /**
     * Created as a field so that registration happens before the fragment starts, as the Activity
     * Result API requires. Both selection buttons share it, and only RESULT_OK triggers a refresh
     * here.
     */
    private val selusers = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            updateUI()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)// 设置有OptionsMenu
        FBinding = JupiterFragmentBuildMeetingUserBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onResume() {
        super.onResume()
        updateUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FBinding.btnSelGroup.setOnClickListener {
            val intent = Intent(context, JupiterSelectGroupUsersActivity::class.java)
            selusers.launch(intent)
        }
        FBinding.btnSelOrg.setOnClickListener {
            val intent = Intent(context, JupiterSelectOrgUsersActivity::class.java)
            selusers.launch(intent)
        }
        FBinding.userList.layoutManager = LinearLayoutManager(requireContext())
        FBinding.userList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        // Deletion edits the shared MeetingEditor.userList, not the adapter, so updateUI has to
        // follow to copy the change into the adapter's data.
        buildUserAdapter.onDelete = { user ->
            MeetingEditor.userList.remove(user)
            updateUI()
        }
        FBinding.userList.adapter = buildUserAdapter
        // Shown whenever the adapter's data is empty, such as after the last user is deleted.
        buildUserAdapter.setEmptyView(com.melnoto.newmeeting.moon.R.layout.view_empty_users)
        updateUI()
    }

    private fun updateUI() {
        val list = MeetingEditor.userList
        // A null shared list leaves the adapter showing its old rows. Otherwise the adapter is
        // cleared and refilled, so three users with one deleted end as exactly two rows.
        if (list != null) {
            buildUserAdapter.data.clear()
            buildUserAdapter.addData(list)
            buildUserAdapter.notifyDataSetChanged()
        }
    }

    /**
     * There is no minimum: the page allows moving on even with no users.
     */
    override fun canGoNext(): Boolean {
        return true
    }

    override fun onPageEnd() {

    }

    private val buildUserAdapter = object : BaseQuickAdapter<QhUser, BaseViewHolder>(R.layout.item_build_user) {
        var onDelete: ((data: QhUser) -> Unit)? = null
        override fun convert(holder: BaseViewHolder, item: QhUser) {
            x.image().bind(
                holder.getView<ImageView>(R.id.user_icon),
                with(QhDataProvider) { item.fullHeadIcon },
                MeetingImageOptions.smallUserHeadIconOptions
            )
            holder.setText(R.id.user_name, item.nickname)
            holder.setText(R.id.org_name, item.orgName)
            // Reset on each bind so that a recycled row deletes the item it now shows.
            holder.getView<View>(R.id.btn_delete).setOnClickListener {
                if (onDelete != null) {
                    onDelete?.invoke(item)
                }
            }
        }
    }

}
