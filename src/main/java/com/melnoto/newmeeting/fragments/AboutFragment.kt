/*
 * Shows the about screen by inflating its view binding and adds no behaviour beyond that;
 * newInstance packs optional string parameters into the fragment's arguments.
 */
package com.melnoto.newmeeting.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.melnoto.newmeeting.databinding.FragmentAboutBinding

class AboutFragment : Fragment() {

    /**
     * Set in onCreateView, so reading it before then throws.
     */
    private lateinit var FBinding: FragmentAboutBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        FBinding = FragmentAboutBinding.inflate(inflater, container, false)
        return FBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        /**
         * Copies each map entry into the arguments Bundle as a string; null params still attach an
         * empty Bundle, so fragments made here always have arguments.
         */
        fun newInstance(params: Map<String, String>? = null): AboutFragment {
            val frag = AboutFragment()
            val args = Bundle()
            params?.keys?.forEach {
                args.putString(it, params[it])
            }
            frag.arguments = args
            return frag
        }
    }
}
