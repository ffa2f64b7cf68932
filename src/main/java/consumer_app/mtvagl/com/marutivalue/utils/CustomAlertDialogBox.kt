package consumer_app.mtvagl.com.marutivalue.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.DialogCardBindingBase
import consumer_app.mtvagl.com.marutivalue.R

/**
 * A utility object to display a custom alert dialog with a title, description, and a button.
 */
object CustomAlertDialogBox {
    /**
     * Shared by every call and overwritten by each createDialog. Setters used before any show
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var titleDescription: TextView
    private lateinit var submitButton: TextView

    /**
     * Creates and configures an [AlertDialog.Builder] with a custom layout.
     *
     * @param context The context in which the dialog will be displayed.
     * @return A configured [AlertDialog.Builder] instance.
     */
    private fun createDialog(context: Context): AlertDialog.Builder {
        // Create an AlertDialog Builder
        val dialogBuilder = AlertDialog.Builder(context)

        // Inflate the custom layout
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<DialogCardBindingBase>(
            inflater, R.layout.custom_dialog, null, false
        )

        // The setters below act on these views, so they must run after this and before the next
        // dialog is built.
        titleTextView = binding.titleTextView
        titleDescription = binding.titleDes
        submitButton = binding.positiveButton
        dialogBuilder.setView(binding.root)
        return dialogBuilder
    }

    /**
     * Sets the description text of the dialog.
     *
     * @param descriptionValue The description text.
     */
    private fun description(descriptionValue: String) {
        titleDescription.text = descriptionValue
    }

    /**
     * Configures the submit button to run the callback and dismiss the dialog when clicked.
     *
     * @param alert The dialog instance.
     * @param onClick Optional click listener for the submit button.
     */
    private fun setSubmitButton(alert: Dialog, onClick: ((Dialog) -> Unit)?) {
        submitButton.setOnClickListener {
            // The callback runs before the dismiss. The dialog is dismissed whether or not a
            // callback was given.
            onClick?.invoke(alert)
            alert.dismiss()
        }
    }

    /**
     * Sets the title text of the dialog.
     *
     * @param titleValue The title text.
     */
    private fun setTitle(titleValue: String) {
        titleTextView.text = titleValue
    }

    /**
     * Displays the custom alert dialog.
     *
     * @param context The context in which the dialog will be displayed.
     * @param title The title of the dialog.
     * @param positiveBtnText The text shown as the dialog's description.
     * @param cancel Whether the dialog can be dismissed by touching outside or pressing Back.
     * @param onClick Optional callback when the positive button is clicked.
     */
    fun show(
        context: Context,
        title: String,
        positiveBtnText: String,
        cancel: Boolean = true,
        onClick: ((Dialog) -> Unit)? = null,
    ) {
        val dialogBuilder = createDialog(context).create()

        setTitle(title)
        // This parameter fills the description view, not a button label.
        description(positiveBtnText)

        // When cancel is true, the dialog keeps its defaults: it can be dismissed by Back or by
        // touching outside.
        if (!cancel) {
            dialogBuilder.setCanceledOnTouchOutside(false)
            dialogBuilder.setCancelable(false)
        }

        setSubmitButton(dialogBuilder, onClick)
        // A transparent window background lets the layout's own card shape show.
        dialogBuilder.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogBuilder.show()
    }
}
