/*
 * Shows a share dialog for a book. showShareDialog packs the book name and share text into
 * fragment arguments. ShareDialog builds an alert from those arguments, and its button opens the
 * system share chooser with the text.
 */
package io.legado.app.xnovel.work.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import io.legado.app.R
import io.legado.app.xnovel.work.bean.ConvertBook

object DialogUtils {

    /**
     * Shares [shareText], or else the book's name.
     */
    fun showShareDialog(fragmentManager: FragmentManager, book: ConvertBook?, shareText: String?) {
        val dialog = ShareDialog()
        // Arguments carry the strings rather than fields, so a recreated dialog still has them. A
        // null book together with null share text leaves both strings null.
        dialog.arguments = bundleOf("name" to book?.name, "text" to (shareText ?: book?.name))
        dialog.show(fragmentManager, "share")
    }
}

class ShareDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString("name"))
            .setPositiveButton(R.string.share) { _, _ ->
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, args.getString("text"))
                startActivity(Intent.createChooser(send, null))
            }
            .create()
    }
}
