/*
 * Dialog fragment centered on screen that inflates the phone check layout. Tapping view_obtain
 * routes to the phone check task page and dismisses the dialog.
 */
package app.wallet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.core.util.dialog.BaseDialogFragment
import app.util2.RouterUtils
import cn.lannenia.mars.R

class PhoneCheckDialog: BaseDialogFragment() {
    override fun setWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.setWindowAttributes(attributes)
        // Set after the base attributes so that center gravity overrides whatever the base class
        // set.
        attributes.gravity = Gravity.CENTER
    }

    companion object{
        fun showDialog(fragmentManager: FragmentManager) {
            // Exceptions from show, such as an IllegalStateException after the host has saved its
            // state, are printed instead of crashing the caller.
            try {
                PhoneCheckDialog().show(fragmentManager,PhoneCheckDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.view_dailog_phonecheck,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.view_obtain).setOnClickListener {
            RouterUtils.navigate("/me/phone_check/task", null)
            // Dismissed after navigating, so the dialog does not stay open over the new page.
            dismiss()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
