/*
 * Shows one mod's title, HTML description and image, and lets the user confirm an unpack or
 * install of it. The mod is read from the companion's shared currentMod when the view is created.
 * That pass also checks storage permission, attaches ViewModel observers and listeners that are
 * handed this fragment, and fills the views. showInstallDialog sends the confirmed action to
 * ModViewModel.handleAction, and onDestroyView releases the ViewModel.
 */
package com.meltario.neightyfive.currentmod

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.bumptech.glide.Glide
import com.meltario.neightyfive.data.Mod

import ru.ieronio.lucky.block.databinding.FragmentCurrentModBinding

import app.currentmod.ui.BackClickListener
import app.currentmod.ui.InstallAction
import app.currentmod.ui.InstallAction.INSTALL
import app.currentmod.ui.InstallAction.UNPACK
import app.currentmod.ui.ModActionClickListener
import app.currentmod.ui.ModStateObserver
import app.currentmod.ui.ModViewModel
import app.currentmod.ui.ProgressObserver

import ru.ieronio.lucky.block.R

import unnamed.HtmlImageGetter

class CurrentModFragment : Fragment() {

    val viewModel: ModViewModel by viewModels()

    /**
     * Inflated on first access and then kept for the life of this fragment instance, so every
     * later onCreateView returns the same root.
     */
    val binding by lazy {
        FragmentCurrentModBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.backBtn.setOnClickListener(BackClickListener(this))
        // If currentMod is null, only the back button is wired and the layout is returned
        // unfilled.
        currentMod?.let { mod ->
            val permissionState = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // The request is made only when both permissions are denied; if either one is granted,
            // the else branch runs.
            if (permissionState != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On this path no observers are attached during this onCreateView call.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    1
                )
            } else {
                // The download state is only observed once storage access is available
                viewModel.progress.observe(viewLifecycleOwner, ProgressObserver(this))
                viewModel.actionState.observe(viewLifecycleOwner, ModStateObserver(this, mod))
            }
            binding.modDownloadBtn.setOnClickListener(ModActionClickListener(this, 0))
            binding.modTitle.text = mod.title.text
            // From API 24 the overload with a mode flag is used; older devices get the legacy
            // overload. Both pass HtmlImageGetter bound to modText and no tag handler.
            binding.modText.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        mod.content.text,
                        Html.FROM_HTML_MODE_COMPACT,
                        HtmlImageGetter(binding.modText),
                        null,
                    )
                } else {
                    Html.fromHtml(
                        mod.content.text,
                        HtmlImageGetter(binding.modText),
                        null
                    )
                }
            // An empty image string skips loading, so modImage keeps whatever drawable it already
            // has.
            if (mod.image.isNotEmpty()) {
                Glide.with(requireContext())
                    .asDrawable()
                    .load(mod.image)
                    .into(binding.modImage)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super, while the fragment's view still exists.
        viewModel.release()
        super.onDestroyView()
    }

    fun showInstallDialog(action: InstallAction) {
        MaterialDialog(requireContext()).apply {
            // Cancelling and the negative button both set the download button back to enabled. The
            // positive path leaves it as it is.
            onCancel {
                binding.modDownloadBtn.isEnabled = true
            }
            // The dialog gets an icon only when modImage currently holds a drawable.
            binding.modImage.drawable?.let { icon(drawable = it) }
            if (action == UNPACK) {
                title(R.string.current_mod_unpack_title)
                message(R.string.current_mod_unpack_message)
            } else {
                title(R.string.current_mod_install_title)
                message(R.string.current_mod_install_message)
            }
            negativeButton(R.string.current_mod_negative_btn) {
                binding.modDownloadBtn.isEnabled = true
            }
            positiveButton(R.string.current_mod_positive_btn) {
                // Only UNPACK is forwarded as UNPACK; any other InstallAction is sent as INSTALL.
                if (action == UNPACK) {
                    viewModel.handleAction(UNPACK)
                } else {
                    viewModel.handleAction(INSTALL)
                }
            }
        }.show()
    }

    companion object {
        /**
         * A single static slot shared by all instances, so it must be assigned before this
         * fragment's view is created.
         */
        var currentMod: Mod? = null
    }
}
