/*
 * Shows the mod list on the home screen. The RecyclerView starts with three loading placeholders
 * and switches to a ModListAdapter once ModStore.state delivers data. The binding is inflated
 * lazily on first access. On a fresh creation, onCreate reads a first-launch flag from the
 * activity's private preferences.
 */
package com.meltario.neightyfive.home

import app.ui.LoadingAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ru.ieronio.lucky.block.databinding.FragmentHomeBinding
import app.data.ModStore
import app.ui.ModListAdapter
import app.ui.OnModClickListener

class HomeFragment : Fragment() {
    private val binding: FragmentHomeBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }

    var firstLaunch = true

    /**
     * Store link prefixes; a package id is appended after id=.
     */
    val marketUrl = "market://details?id="

    val playStoreUrl = "https://play.google.com/store/apps/details?id="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val preferences = requireActivity().getPreferences(Context.MODE_PRIVATE)
            // Defaults to true when the key has never been stored.
            firstLaunch = preferences.getBoolean(IS_FIRST_LAUNCH, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Placeholder rows shown until the mods arrive
        binding.homeRecycler.adapter = LoadingAdapter(mutableListOf(true, true, true))
        // Tying the observer to viewLifecycleOwner ends updates once the view is destroyed.
        ModStore.state
            .observe(viewLifecycleOwner, Observer { mods ->
                // An error leaves the placeholder rows in place
                mods.data?.let {
                    // Each emission carrying data builds a fresh adapter that replaces the current
                    // one.
                    binding.homeRecycler.adapter = ModListAdapter(requireContext(), it, OnModClickListener(this))
                }
            })
        return binding.root
    }

    companion object {
        /**
         * Preference key under which the first-launch flag is read.
         */
        private const val IS_FIRST_LAUNCH = "IAR"
        const val INITIAL_STATE = 0
    }

}
