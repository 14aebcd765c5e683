/*
 * Shows a single group of the base plate menu as a dialog, with its recipes in a grid. onCreate
 * builds NUIBasePlateViewModel on repository, copies recipeFilter into it and starts loading the
 * group. Between onStart and onStop the dialog collects the view model's UI state, and each
 * Success goes to displayPlate, which logs, dims the background, sets the title and fills the
 * adapter. update rebuilds the grid when the view is created and on every configuration change.
 * Clicks, back presses and the title bar's back button pass through the public listeners and the
 * ignoreUserInteractions switch.
 */
package com.callalin.platform.ui.plate.view

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalin.core_ktx.core.utils.NXPUIUtil
import com.callalin.core_ktx.operate.plate.NXPBasePlate
import com.callalin.core_ktx.operate.plate.NXPSdkApiBasePlate
import com.callalin.platform.ui.R
import com.callalin.platform.ui.base.NUIClickListener
import com.callalin.platform.ui.base.NUIDialogBase
import com.callalin.platform.ui.common.NUIAlertDialog
import com.callalin.platform.ui.common.model.NUICommonTitleBarInfo
import com.callalin.platform.ui.databinding.NuiBasePlateBinding
import com.callalin.platform.ui.databinding.NuiTopAppBarDataBinding
import com.callalin.platform.ui.model.NUIError
import com.callalin.platform.ui.plate.NUIBasePlateLogger
import com.callalin.platform.ui.plate.NUIBasePlateUiState
import com.callalin.platform.ui.plate.NUIBasePlateViewModel
import com.callalin.platform.ui.plate.model.NUIPlate
import com.callalin.platform.ui.plate.model.NUIRecipe
import com.callalin.platform.ui.util.NUILocaleManager
import com.callalin.platform.ui.util.getAttributeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/*
 * ## NUIBasePlateDialog
 * NUIDialogBase를 상속받은 Dialog 형태, 메뉴 기본판을 보여준다
 * 단일 그룹만 보여주는 특징이 있다
 */
class NUIBasePlateDialog: NUIDialogBase() {

    companion object {
        private const val ARG_GROUP =  "group"

        /**
         * 기본판을 보여주는 새로운 NUIBasePlateDialog 인스턴스를 생성
         *
         * @param activity NUIBasePlateDialog를 받쳐줄 컨텍스트
         * @param group Dialog상에 보여지는 기본판의 group 레벨
         */
        fun newInstance(activity: Activity, group: Int): NUIBasePlateDialog {
            return NUIBasePlateDialog().apply {
                arguments = bundleOf(
                    ARG_GROUP to group,
                    "android:theme" to NUIDialogBase.getToyDefaultTheme(activity)
                )
            }
        }
    }

    private lateinit var viewModel: NUIBasePlateViewModel

    /**
     * Read from the arguments in onCreate, defaulting to 0, and later passed to logger.init.
     */
    private var group: Int = 0
    private var _binding: NuiBasePlateBinding? = null
    /**
     * The job runs in a standalone CoroutineScope that is not tied to the lifecycle, so the cancel
     * in onStop is the only thing that stops collection.
     */
    private var uiStateJob: Job? = null

    /**
     * When this is true, clicks become no-ops and dismissByUser returns early, so neither back
     * path closes the dialog. The error dialog's confirm button still dismisses it.
     */
    var ignoreUserInteractions: Boolean = false

    /**
     * Called only when the user closes the dialog while the state is Success, and it receives the
     * displayed plate.
     */
    var onUserDismissListener: (NUIPlate) -> Unit = {}

    var onErrorListener: (NUIError) -> Unit = {}

    // 사용자 입력을 무시하는 동안에는 클릭을 무시하는 리스너를 돌려준다
    var onClickListener: (NUIRecipe) -> Unit = {}
        get() = if (ignoreUserInteractions) { _ -> } else field

    /**
     * Copied into the view model in onCreate, so it must be assigned before then. Later
     * assignments are not seen.
     */
    var recipeFilter: ((String?, String?) -> NUIRecipe)? = null

    var logger: NUIBasePlateLogger? = null

    /**
     * Also read only in onCreate, so any replacement must be set before the dialog is created.
     */
    internal var repository: NXPBasePlate = NXPSdkApiBasePlate

    /**
     * Throws NullPointerException before createView or after onDestroyView.
     */
    internal val binding get() = _binding!!

    /**
     * 기본판에 노출 가능한 COL 수를 화면 방향에 따라 조절
     *
     * 세로 -> 최대 3COL
     * 가로 -> 최대 5COL
     */
    private val recipeSpanCount
        get() = when(resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 5
            else -> 3
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        group = arguments.getInt(ARG_GROUP, 0)

        // ViewModel 지정
        viewModel = NUIBasePlateViewModel(
            repository = repository
        ).apply {
            // The filter is set before loadPlate, so the first load already applies it.
            this.recipeFilter = this@NUIBasePlateDialog.recipeFilter
            this.loadPlate(group)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = NuiBasePlateBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background starts undimmed. displayPlate raises the dim to 0.5 only once a plate
        // arrives.
        dialog?.window?.setDimAmount(0f)

        init(binding.appBar)
        update(binding.recipeRecycler)
    }

    override fun onStart() {
        super.onStart()

        // Main.immediate runs displayPlate on the main thread without re-dispatching.
        // collectLatest abandons an unfinished handler when a newer state arrives, and states
        // other than Success are ignored here.
        uiStateJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            viewModel.basePlateUiState.collectLatest { state ->
                if (state is NUIBasePlateUiState.Success) {
                    displayPlate(state.plate)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the theme stored by newInstance; a missing theme reads as 0 and does not match.
        if(arguments?.getInt("android:theme") == R.style.ToyDialogThemeFullScreen) {
            dialog?.window?.let {
                NXPUIUtil.hideSystemUI(it)
            }
        }
    }

    /**
     * Routing back through dismissByUser means ignoreUserInteractions blocks it and
     * onUserDismissListener fires.
     */
    override fun onBackPressed() {
        dismissByUser()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 기기 회전감지해서 리스트 COL 파라미터 변경(가로 5, 세로 3)
        update(binding.recipeRecycler)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 기본판이 Success상태 일 때만 트래킹
        if (viewModel.basePlateUiState.value is NUIBasePlateUiState.Success){
            logger?.onDismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        uiStateJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view tree is not retained after destruction.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is constructed directly rather than through a ViewModelProvider, so its
        // clear is called by hand.
        viewModel.clear()
    }

    /**
     * 초기세팅
     */
    private fun init(appBar: NuiTopAppBarDataBinding) {
        // The back button is invisible, but its handler still routes through dismissByUser.
        appBar.commonTitleBarInfo = NUICommonTitleBarInfo(
            backButtonVisibility = View.INVISIBLE,
            onBackClicked = object: NUIClickListener() {
                override fun onSwallowClick(view: View) {
                    dismissByUser()
                }
            }
        )
    }

    private fun update(recycler: RecyclerView) {
        // The listener reads the onClickListener getter at click time, so toggling
        // ignoreUserInteractions later also affects this adapter.
        val adapter = NUIPlateAdapter { recipe ->
            onClickListener(recipe)
        }
        (viewModel.basePlateUiState.value as? NUIBasePlateUiState.Success)?.let { state ->
            adapter.submitList(state.plate.recipes)
        }
        recycler.adapter = adapter
        recycler.layoutManager =
            GridLayoutManager(recycler.context, recipeSpanCount)
        val border = NUIPlateDecoration.Border(
            color = recycler.context.getAttributeData(R.attr.toyColorOutline),
            thickness = recycler.resources.getDimension(R.dimen.baseplate_recipe_thickness)
        ).also {
            // Removes earlier NUIPlateDecoration instances so repeated update calls do not stack
            // borders. It walks backwards so removals don't shift unvisited indexes: with [other,
            // plate], i=1 is removed and i=0 is kept.
            for (i in recycler.itemDecorationCount - 1 downTo 0) {
                if (recycler.getItemDecorationAt(i) is NUIPlateDecoration) {
                    recycler.removeItemDecorationAt(i)
                }
            }
            recycler.addItemDecoration(
                NUIPlateDecoration(it)
            )
        }
    }

    internal fun displayPlate(plate: NUIPlate) {
        logger?.also { logger ->
            logger.init(group, plate)
            logger.onDisplay()
        }
        //기본판에 배경 어둡게(0.5f) 설정
        dialog?.window?.setDimAmount(0.5f)
        binding.root.visibility = View.VISIBLE
        binding.appBar.commonTitleBarInfo?.title = plate.title
        binding.appBar.title.text = plate.title
        (binding.recipeRecycler.adapter as? NUIPlateAdapter)?.submitList(plate.recipes)
    }

    /**
     * 실패 응답 시 경고 Dialog를 노출한다
     */
    internal fun displayErrorDialog(error: NUIError) {
        // Confirm notifies onErrorListener and then dismisses directly. This skips dismissByUser,
        // so ignoreUserInteractions is not checked and onUserDismissListener is not called.
        NUIAlertDialog(activity).apply {
            setMessage(error.message)
            // The button label comes from the context that NUILocaleManager localizes, not from
            // the activity's own resources.
            setPositiveButton(NUILocaleManager.localizedContext(activity.applicationContext).getString(R.string.confirm)) {
                onErrorListener(error)
                this@NUIBasePlateDialog.dismiss()
            }
            show()
        }
    }

    private fun dismissByUser() {
        if(ignoreUserInteractions) return
        // The state is read after dismissing. If the plate has not loaded yet, the dialog closes
        // with no callback.
        super.dismiss()
        viewModel.basePlateUiState.value.let { state ->
            if(state is NUIBasePlateUiState.Success) {
                onUserDismissListener(state.plate)
            }
        }
    }

}
