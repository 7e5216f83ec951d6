package io.legado.app.xnovel.work.ui.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import io.legado.app.xnovel.work.bean.ConvertBook

object DialogUtils {

    /**
     * Shares [shareText], or else the book's name.
     */
    fun showShareDialog(fragmentManager: FragmentManager, book: ConvertBook?, shareText: String?) {
        val dialog = ShareDialog()
        dialog.arguments = bundleOf(ShareDialog.NAME to book?.name.orEmpty(), ShareDialog.TEXT to (shareText ?: book?.name.orEmpty()))
        dialog.show(fragmentManager, "share")
    }
}
