/*
 * Runs a prize flow inside one fragment container. The extras of the launching intent pick the
 * first fragment and set the title, and the image and landing URLs are exposed as properties.
 * Fragments move the flow forward through replaceFragment and share one loading dialog through the
 * show, dismiss and getter methods. Leaving through the back layout or finish hides the soft
 * keyboard first.
 */
package com.callalin.handsplus.prize

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.callalin.handsplus.NHPActivity
import com.callalin.handsplus.custom.NHPLoadingDialog
import com.callalin.handsplus.databinding.ActivityPrizeEventBinding

class NHPPrizeEventActivity : NHPActivity() {
    private val mBinding : ActivityPrizeEventBinding by lazy { ActivityPrizeEventBinding.inflate(layoutInflater) }
    private val mLoadingDialog: NHPLoadingDialog by lazy { NHPLoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        initViews()
        setupListener()
    }

    private fun initViews() {
        mBinding.titleText.text = intent.getStringExtra("name")

        // A missing extra defaults to 0, which opens NHPPrizeFragment.
        val viewType = intent.getIntExtra("viewType", 0)
        // View types 0 and 2 show the prize; any other type shows the staff confirmation
        val fragment = when(viewType) {
            0,
            2 -> NHPPrizeFragment()
            else -> NHPConfirmStaffFragment().newInstance(intent.getStringExtra("prizeCode").toString())
        }
        try {
            // The fragment is added only when the container is empty, so a fragment restored after
            // recreation is kept rather than stacked with a second one.
            if (supportFragmentManager.findFragmentById(mBinding.fragmentContainer.id) == null)
                supportFragmentManager.beginTransaction().add(mBinding.fragmentContainer.id, fragment).commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun setupListener() {
        mBinding.backLayout.setOnClickListener {
            finish()
        }
    }

    fun replaceFragment(fragment: Fragment?) {
        try {
            // The completion screen hides the header back button.
            if(fragment is NHPCompletePrizeFragment)
                mBinding.backLayout.visibility = View.GONE
            // A null argument throws here and the catch logs it, so the current fragment stays in
            // place.
            supportFragmentManager.beginTransaction().replace(mBinding.fragmentContainer.id, fragment!!).commit()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    val imageUrl: String? get() = intent.getStringExtra("imageUrl")

    val landingUrl: String? get() = intent.getStringExtra("landingUrl")

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showLoadingDialog() {
        try {
            // The check stops show from being called twice, and any exception, such as one from a
            // window that is gone, is swallowed.
            if(mLoadingDialog.isShowing)
                return

            mLoadingDialog.show()
        }catch (ignore: Exception) { }
    }

    fun dismissLoadingDialog() {
        try {
            mLoadingDialog.dismiss()
        }
        catch(ignore: Exception){ }
    }

    fun getLoadingDialog() = mLoadingDialog

    private fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun finish() {
        // The root view's window token is used so the keyboard closes before the activity goes
        // away.
        hideKeyboard(mBinding.root)
        super.finish()
    }

    companion object {
        fun startActivity(context: Context, viewType: Int, prizeCode: String, name: String, imageUrl: String, landingUrl: String) {
            val intent = Intent(context, NHPPrizeEventActivity::class.java)
            // If this activity is already in the task, the activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("viewType", viewType)
            intent.putExtra("prizeCode", prizeCode)
            intent.putExtra("name", name)
            intent.putExtra("imageUrl", imageUrl)
            intent.putExtra("landingUrl", landingUrl)
            context.startActivity(intent)
        }
    }
}
