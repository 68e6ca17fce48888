/*
 * Lets the user pick a meeting room for the meeting being built, from the rooms listed for the
 * user's organisation. LoadRooms fetches the rooms off the main thread into FRooms and then runs a
 * callback: after view creation that callback fills the field from MeetingEditor.currMeeting.room,
 * and on each tap it opens a picker. Picking a room writes its name into both the field and
 * MeetingEditor.currMeeting, and the field's tag keeps the picked index.
 */
package com.melnoto.newmeeting.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.melnoto.meeting.common.QhRoom
import com.melnoto.meeting.utils.MeetingPreference
import com.melnoto.newmeeting.MeetingEditor
import com.melnoto.newmeeting.R
import com.melnoto.newmeeting.databinding.FragmentBuildMeetingRoomBinding
import com.melnoto.newmeeting.interfaces.IBuildMeetingFragment
import com.melnoto.qhmeetingdataprovider.QhDataProvider
import com.melnoto.utils.QhUIUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuildMeetingRoomFragment : Fragment(), IBuildMeetingFragment {
  private lateinit var FBinding: FragmentBuildMeetingRoomBinding
  private var FRoomsLoaded = false
  private val FRooms = ArrayList<QhRoom>()

  override val title: String by lazy { getString(R.string.select_meeting_room) }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    setHasOptionsMenu(true)
    FBinding = FragmentBuildMeetingRoomBinding.inflate(inflater, container, false)
    return FBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    LoadRooms {
      updateMeetingUI()
    }
    FBinding.editMeetingRoom.setOnClickListener {
      showSelectRoomDialog(it as EditText)
    }
    // The tag holds the index of the last picked room, -1 until one is picked, and
    // showMeetingRoomPicker reads it as the picker's initial selection.
    FBinding.editMeetingRoom.tag = -1
    // With no input type the field cannot be typed into, so its text changes only through the
    // picker or updateMeetingUI.
    FBinding.editMeetingRoom.inputType = InputType.TYPE_NULL
    restoreState(savedInstanceState)
  }

  private fun showSelectRoomDialog(view: EditText) {
    // Clearing the flag and reloading means the picker always lists freshly fetched rooms. It
    // opens only if that fetch succeeds while the fragment is still shown.
    FRoomsLoaded = false
    LoadRooms {
      if (isAdded) showMeetingRoomPicker(view)
    }
  }

  private fun LoadRooms(callback: (() -> Unit)? = null) {
    // The query runs on the IO dispatcher, while the list update and the callback run back on the
    // main thread.
    CoroutineScope(Dispatchers.Main).launch {
      withContext(Dispatchers.IO) {
        QhDataProvider.ListMeetingRooms(MeetingPreference.user.orgCode)
      }.let {r->
        if(!r.success || r.result==null)
          return@launch

        FRoomsLoaded = true
        FRooms.clear()
        FRooms.addAll(r.result!!)
        callback?.invoke()
      }
    }
  }

  private fun showMeetingRoomPicker(view: EditText) {
    QhUIUtils.HideInputMethod(view)
    val index = view.tag as Int
    val pv = OptionsPickerBuilder(requireContext(),
      OnOptionsSelectListener { i, _, _, _ ->
        if (i !in FRooms.indices) return@OnOptionsSelectListener
        view.tag = i
        val s = FRooms[i].name
        view.setText(s)
        MeetingEditor.currMeeting.room = s
      })
        .setSelectOptions(index)
      .setSubmitText(getString(R.string.ok))
      .setCancelText(getString(R.string.cancel))
      .setCyclic(true, true, true)
      .setTitleText(getString(R.string.select_meeting_room))
      .build<String?>()
    // Items keep FRooms order, so picked index i maps straight to FRooms[i].
    val items=FRooms.map{
      it.name
    }
    pv.setPicker(items)
    pv.show()
  }

  private fun updateMeetingUI() {
    val room=MeetingEditor.currMeeting.room
    // A null or empty room leaves the field's current text as it is.
    if(!room.isNullOrEmpty()){
      FBinding.editMeetingRoom.setText(room)
    }
  }

  override fun onPageEnd() {
  }

  private fun restoreState(savedInstanceState: Bundle?) {
  }

  override fun canGoNext(): Boolean {
    return true
  }

  companion object {
    @JvmStatic
    fun newInstance(params: Map<String, String>? = null) =
      BuildMeetingRoomFragment().apply {
        val b = Bundle()
        // Each map entry becomes a string argument, and a null map gives an empty arguments
        // bundle.
        params?.keys?.forEach {
          b.putString(it, params[it])
        }
        arguments = b
      }
  }
}
