/*
 * Supplies CustomSizeDialog with the about layout through getLayoutId. onCreate then shows the
 * installed version name with a "v" prefix, and the OK button closes the dialog.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.valvarel.expenser.R

/**
 * The Settings "About" row: the app's name and version, closed with OK.
 */
class AboutDialog(activity: Activity) : CustomSizeDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_about
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version is read from the package manager for this app's own package. A null
        // versionName would display as "vnull".
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        findViewById<TextView>(R.id.txt_version)!!.text = "v" + versionName
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener { dismiss() }
    }
}
