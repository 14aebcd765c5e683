/*
 * Shows a bottom-sheet dialog for buying an auction item and hands the confirmed amount, price,
 * tax and a trade flag back through a callback. The caller builds it with create, which stores the
 * purchase data and callback on the instance; getContentView inflates the binding, and
 * onViewCreated fills the views from that data and decides which fields are editable. While the
 * amount is editable, a text watcher and the Max button recompute the price. A pre-draw listener
 * on the activity's content view tracks keyboard height changes and re-lays out the sheet;
 * onDestroyView detaches it and drops the binding.
 */
package com.callalin.handsplus.custom.kt

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.callalin.handsplus.R
import com.callalin.handsplus.a2s.HandsLog
import com.callalin.handsplus.databinding.ViewBottomsheetAuctionPurchaseBinding
import com.callalin.handsplus.util.NHPImageUtils
import com.callalin.handsplus.util.NHPUtil
import com.callalin.handsplus.util.NXLog
import com.callalin.handsplus.util.kt.NHPNumberUtil

import okhttp3.internal.toLongOrDefault

import kotlin.math.abs

/**
 * 경매 아이템 구매 바텀시트 다이얼로그
 */
class NHPAuctionPurchaseDialog : NHPBottomSheetDialog() {
    /**
     * Set in getContentView and cleared in onDestroyView, so every use reads it through a null
     * check and gives up once the view is gone.
     */
    private var _subBinding: ViewBottomsheetAuctionPurchaseBinding? = null
    /**
     * Purchase data and callback are plain properties set only by create, not fragment arguments,
     * so a new instance starts with both null.
     */
    private var _data: NHPAuctionPurchaseData? = null
    /**
     * Called once on a valid confirm with amount, total or per-unit price, tax in maple points,
     * and whether the item is trade-once.
     */
    private var _purchaseListener: ((amount: Int, price: Long, tax: Int, canOnceTrade: Boolean) -> Unit)? = null

    /**
     * Last keyboard height passed to the keyboard listener, used to skip repeated reports of the
     * same open height.
     */
    private var _keyboardHeight = 0
    /**
     * Lazy caches the first result, including null when the activity is not yet attached at first
     * access.
     */
    private val _parentView: View? by lazy {
        activity?.findViewById<ViewGroup?>(android.R.id.content)?.getChildAt(0)
    }
    /**
     * -1 means the keyboard baseline has not been measured yet; the first pre-draw pass replaces
     * it.
     */
    private var _defaultHeightDiff = -1
    /**
     * Kept so onDestroyView can remove the same listener instance from the parent's observer.
     */
    private var _viewTreeObserverListener: ViewTreeObserver.OnPreDrawListener? = null

    companion object {
        /**
         * 구매 데이터와 구매 리스너를 설정하여 다이얼로그를 생성한다
         */
        fun create(data: NHPAuctionPurchaseData, function: ((Int, Long, Int, Boolean) -> Unit)?): NHPAuctionPurchaseDialog {
            return NHPAuctionPurchaseDialog().apply {
                _data = data
                _purchaseListener = function
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing can be populated if the content view was never inflated.
        val binding = _subBinding ?: return

        // 보유메소, 보유메이플포인트 설정
        binding.tvTotalMeso.text = NHPUtil.numberComma(_data?.characterMeso ?: 0L)
        // Maple points are an Int, widened to Long for the shared comma formatter; missing data
        // shows 0.
        binding.tvTotalMaplePoint.text = NHPUtil.numberComma((_data?.characterMaplePoint ?: 0).toLong())

        // 이미지 로딩
        _data?.itemSelectResult?.imageUrl?.let {
            NHPImageUtils.displayDotImageFromUrl(context, it, binding.ivProduct)
        }

        // 아이템 상태 표시 - 캐시, 시드링, 다른 월드, 모루 등
        _data?.itemSelectResult?.labelIcon?.let {
            loadResImage(binding.ivCashIcon, it)
            binding.ivCashIcon.visibility = View.VISIBLE
        } ?: run {
            binding.ivCashIcon.visibility = View.GONE
        }

        _data?.itemSelectResult?.seedRingIcon?.let {
            loadResImage(binding.ivSeedRingIcon, it)
            binding.ivSeedRingIcon.visibility = View.VISIBLE
        } ?: run {
            binding.ivSeedRingIcon.visibility = View.GONE
        }

        // The drawable is loaded either way and only visibility follows the flag; a missing item
        // result counts as false and hides the icon.
        val isWorldIconShow = _data?.itemSelectResult?.isShowWorldIcon()?.toBool() ?: false
        loadResImage(binding.ivOtherWorldIcon, R.drawable.ico_other_world)
        binding.ivOtherWorldIcon.visibility = if (isWorldIconShow) View.VISIBLE else View.GONE

        val isAnvilIconShow = _data?.itemSelectResult?.isShowAnvilIcon()?.toBool() ?: false
        loadResImage(binding.ivAnvilIcon, R.drawable.icon_small_anvil)
        binding.ivAnvilIcon.visibility = if (isAnvilIconShow) View.VISIBLE else View.GONE

        // 최저가 & 7일평균가격 설정
        val isWidth320dp = context?.resources?.getBoolean(R.bool.isWidth320dp) ?: false
        // On narrow screens (isWidth320dp) the unit flag passed to addNumberMesoText is false.
        val priceUnit = !isWidth320dp

        val price: Long // 표시 되는 가격 정보 (벌크가 아닌 경우는 1개 가격 * 수량, 벌크의 경우는 1개당 최저가)
        // If both bulk prices are 0, none of the three layouts is touched here and they keep
        // whatever visibility the layout file declares.
        if (_data?.isBulkPurchase == true) { // 일괄 구매
            price = _data?.itemSelectResult?.nowRegistedLowPrice ?: 0L // 최저가 1개당 가격
            val averagePricePerUnit = _data?.itemSelectResult?.weekAveragePrice ?: 0L // 7일 평균 가격

            // 1개당 최저가와 7일평균가격이 있는 경우 표시
            if (price > 0 || averagePricePerUnit > 0) {
                binding.layoutPurchaseInfo.visibility = View.VISIBLE // 최저가, 7일 평균 가격 표시
                binding.layoutDescriptionPurchase.visibility = View.GONE
                binding.layoutDescriptionPurchaseBulk.visibility = View.VISIBLE

                // 디폴트 설정은 아이템
                var labelPrice = getString(R.string.auction_item_detail_item_lowest_price_per_unit)
                var labelAverage = getString(R.string.auction_item_detail_item_average_price_for_week_per_unit)
                var labelAmount = getString(R.string.auction_bulk_amount)
                var labelPriceTotal = getString(R.string.auction_bulk_price)

                // 테이블 타입이 6 인 경우 묶음 아이템
                val category = _data?.tableType
                // Table type 6 switches to bundle labels only when the bundle holds at least two
                // items; a single item keeps the per-item labels.
                if (category == 6.toByte()) {
                    val itemCount = _data?.itemSelectResult?.itemCount ?: 0
                    // 개수가 2개 이상이면 묶음, 1개했을 경우 아이템
                    if (itemCount >= 2) {
                        labelPrice = getString(R.string.auction_item_detail_item_lowest_price_bundle)
                        labelAverage = getString(R.string.auction_item_detail_item_average_price_for_week_per_unit)
                        labelAmount = getString(R.string.auction_bundle_amount)
                        labelPriceTotal = getString(R.string.auction_bundle_price)
                    }
                }

                binding.tvTitleLowestPricePerUnit.text = labelPrice
                binding.tvTitleAveragePriceForWeek.text = labelAverage
                binding.tvTitleAmount.text = labelAmount
                binding.tvTitlePrice.text = labelPriceTotal

                // 가격 설정
                binding.tvValueLowestPricePerUnit.text = NHPNumberUtil.addNumberMesoText(price.toString(), priceUnit)
                binding.tvValueAveragePriceForWeek.text = NHPNumberUtil.addNumberMesoText(averagePricePerUnit.toString(), priceUnit)
            }
        } else { // 일반구매
            // 가격은 1개 가격 * 현재 수량
            val itemPricePerOne = _data?.itemSelectResult?.itemPrice ?: 0L
            // For example, an itemPrice of 1500 with a current amount of 3 gives 4500; a missing
            // amount yields 0.
            price = itemPricePerOne * (_data?.itemCurrentAmount ?: 0L)

            // 일반구매 정보 표시
            binding.layoutPurchaseInfo.visibility = View.GONE
            binding.layoutDescriptionPurchase.visibility = View.VISIBLE
            binding.layoutDescriptionPurchaseBulk.visibility = View.GONE
            binding.tvTitleAmount.text = getString(R.string.auction_amount)
            binding.tvTitlePrice.text = getString(R.string.auction_price)
        }

        // 아이템 정보 설정 - 이름
        binding.tvProductName.text = if (context != null) _data?.itemSelectResult?.getItemName(requireContext()) else null

        // 강화성형
        _data?.itemSelectResult?.apply {
            // The text is set even when hidden, so the view always carries the current star force.
            val starForce = starForce
            binding.tvValueEnforceStartforce.visibility = if (starForce > 0) View.VISIBLE else View.GONE
            binding.tvValueEnforceStartforce.text = "+$starForce"
        } ?: run {
            binding.tvValueEnforceStartforce.visibility = View.GONE
        }

        // 주문서
        _data?.itemSelectResult?.apply {
            val itemScrollCount = itemScrollCount
            binding.tvValueEnforceMagicbook.visibility = if (itemScrollCount > 0) View.VISIBLE else View.GONE
            binding.tvValueEnforceMagicbook.text = "+$itemScrollCount"
        } ?: run {
            binding.tvValueEnforceMagicbook.visibility = View.GONE
        }

        // 상세정보
        val canBulkBuy = if (_data?.isBulkPurchase == true) {
            true
        } else { // 하나씩만 구매하도록 설정된 상품은 제외(treatSingle 처리)
            val isTreatSingle = _data?.itemSelectResult?.isTreatSingle() ?: false
            if (isTreatSingle) { // 하나씩만 구매 처리
                false
            } else { // 그게 아니라면 구매 가능 수량이 2개 이상이어야 함
                (_data?.itemMaximumAmount ?: 0L) > 1L
            }
        }

        val maxBuyAmount = _data?.itemMaximumAmount
        // Falls back to "-" when the formatter returns null.
        val maxBuyCount = NHPNumberUtil.addNumberCommaText(maxBuyAmount.toString()) ?: "-"

        // 구매 관련 처리
        if (canBulkBuy) {
            binding.tvProductAdditionInfo.text = requireContext().getString(R.string.auction_purchase_display_amount, maxBuyCount)
        } else {
            val desc = if (_data?.itemSelectResult != null) _data?.itemSelectResult?.getItemDisplayDesc(binding.tvProductAdditionInfo.context) else null
            binding.tvProductAdditionInfo.text = desc
        }

        // The amount is editable only when canBulkBuy holds; the price is editable only for bulk
        // purchases, because non-bulk prices are derived from the amount.
        changeEditTextEditable(binding.etValueAmount, canBulkBuy)
        changeEditTextEditable(binding.etValuePrice, _data?.isBulkPurchase ?: false)
        // Bulk purchases cap the amount at Int.MAX_VALUE; other purchases cap it at the item's
        // maximum, or 0 when unknown.
        binding.etValueAmount.maximumValue = if (_data?.isBulkPurchase == true) Int.MAX_VALUE.toLong() else _data?.itemMaximumAmount ?: 0L

        binding.etValueAmount.numberText = _data?.itemCurrentAmount?.toString()

        binding.etValuePrice.maximumValue = NHPNumberUtil.MAXIMUM_MESO_PRICE
        // Both initial values are set before the text watcher is added below, so seeding the
        // fields does not trigger updatePrice.
        binding.etValuePrice.numberText = price.toString()

        // 수량 변경 시 가격 갱신
        if (canBulkBuy) {
            // updatePrice itself returns for bulk purchases, so in practice only non-bulk,
            // multi-amount purchases recompute the price on each edit.
            binding.etValueAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(chars: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
                override fun onTextChanged(chars: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    updatePrice()
                }
            })
            // Max is offered only for non-bulk purchases with an editable amount.
            binding.btnMax.visibility = if (_data?.isBulkPurchase == true) View.GONE else View.VISIBLE
        } else {
            binding.btnMax.visibility = View.GONE
        }

        // 세금 처리
        if (_data?.itemSelectResult?.let { false == it.isShowWorldIcon().toBool() } == true) {
            binding.etValueTax.visibility = View.GONE
            binding.tvTitleTax.visibility = View.GONE
            binding.tvTaxUnit.visibility = View.GONE
        } else {
            binding.etValueTax.visibility = View.VISIBLE
            binding.tvTitleTax.visibility = View.VISIBLE
            binding.tvTaxUnit.visibility = View.VISIBLE

            binding.etValueTax.text = NHPUtil.numberComma((_data?.itemSelectResult?.itemPriceMaplePoint ?: 0).toLong())
            binding.etValueTax.isEnabled = false
        }

        binding.btnPurchaseCancel.setOnClickListener(_clickListener)
        binding.btnPurchaseConfirm.setOnClickListener(_clickListener)
        binding.btnMax.setOnClickListener(_clickListener)

        /**
         * dialog 화면 재배치
         * setKeyboardVisibleListener: isVisible, keyboardHeight
         */
        setKeyboardVisibleListener { _: Boolean, _: Int ->
            // 키패드 상태가 바뀔 때 requestLayout 처리
            _subBinding?.root?.requestLayout()
        }
    }

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before onViewCreated, which relies on this binding being set.
        _subBinding = ViewBottomsheetAuctionPurchaseBinding.inflate(inflater, container, false)
        return _subBinding!!.root
    }

    /**
     * True when the callback or data is missing, as happens when the dialog was not built through
     * create.
     */
    override fun isLossState(): Boolean = _purchaseListener == null || _data == null

    /**
     * 버튼 Click 처리
     */
    private val _clickListener = View.OnClickListener { v: View ->
        val binding = _subBinding ?: return@OnClickListener
        val id = v.id
        NXLog.debug("##### NHPAuctionPurchaseDialog onClick $id")
        if (v == binding.btnMax) {
            // amount 수정
            binding.etValueAmount.setText("0")
            binding.etValueAmount.setText(_data?.itemMaximumAmount.toString())
            // Places the cursor after the inserted maximum.
            binding.etValueAmount.setSelection(binding.etValueAmount.text?.length ?: 0)

            // 가격 수정
            updatePrice()

            // 로그 Send
            context?.let {
                HandsLog(it).SendA2SClickLog("NHPAuctionPurchaseActivity", "AMH_PURCHASE", "Max")
            }
        } else if (v == binding.btnPurchaseCancel) {
            dismissAllowingStateLoss()

            // 로그 Send
            context?.let {
                HandsLog(it).SendA2SClickLog("NHPAuctionPurchaseActivity", "AMH_PURCHASE", "Cancel")
            }
        } else if (v == binding.btnPurchaseConfirm) {
            // The labelled run lets validation failures leave early without calling the listener
            // or dismissing, while the click log below still runs.
            run validate@{
                // 검증 시작
                val inputAmount = binding.etValueAmount.numberText ?: return@validate
                val inputPrice = binding.etValuePrice.numberText ?: return@validate

                // 개수가 0인 상태로 넘어가는 경우 처리
                if (inputAmount.toInt() <= 0) {
                    Toast.makeText(context, R.string.auction_item_detail_purchase_empty_amount_toast_message, Toast.LENGTH_SHORT).show()
                    return@validate
                }

                val canOnceTrade: Boolean = _data?.itemSelectResult?.isTradeOnce() ?: false
                val itemTax: Int = _data?.itemSelectResult?.itemPriceMaplePoint ?: 0
                val listener = _purchaseListener
                if (_data?.isBulkPurchase == true) { // 대량 구매, 모두 수정 가능
                    listener?.invoke(inputAmount.toInt(), inputPrice.toLong(), itemTax, canOnceTrade)
                } else {

                    val isTreatSingle: Boolean = _data?.itemSelectResult?.isTreatSingle() ?: false
                    // treatSingle items ignore the typed fields and send the item's maximum amount
                    // with its single-unit price.
                    if (isTreatSingle) {
                        // treatSingle 아이템은 최대 수량과 아이템 1개 가격으로 구매 요청
                        val maxItemAmount = _data?.itemMaximumAmount ?: 0L
                        val maxItemPrice = _data?.itemSelectResult?.itemPrice ?: 0L // 기존 구매 정보에서 아이템 1개 가격만...
                        listener?.invoke(maxItemAmount.toInt(), maxItemPrice, itemTax, canOnceTrade)
                    } else {
                        // 입력된 개수와 가격으로 구매 요청
                        listener?.invoke(inputAmount.toInt(), inputPrice.toLong(), itemTax, canOnceTrade)
                    }
                }
                // The dialog closes only after a request has been handed to the listener.
                dismissAllowingStateLoss()
            }

            // 로그 Send
            context?.let {
                // Logged for every confirm tap, including ones that failed validation.
                HandsLog(it).SendA2SClickLog("NHPAuctionPurchaseActivity", "AMH_PURCHASE", "Purchase")
            }
        }
    }

    /**
     * 현재 입력된 개수를 기반으로 가격을 계산한다
     * bulk_purchase 가 아닐때만 동작함
     */
    private fun updatePrice() {
        // Runs only when isBulkPurchase is explicitly false; bulk purchases and missing data both
        // return here.
        if (_data?.isBulkPurchase != false) return

        val binding = _subBinding ?: return

        val inputAmount = binding.etValueAmount.numberText
        // Text that does not parse as a Long counts as 0, which makes the price 0.
        val amount = if (inputAmount != null) inputAmount.toLongOrDefault(0L) else 0L
        NXLog.debug("##### NHPAuctionPurchaseDialog amount change : ${binding.etValueAmount.numberText} ==> convert : $amount")

        // For example, an amount of 4 with an itemPrice of 250 sets the price field to 1000.
        val currentPrice = amount * (_data?.itemSelectResult?.itemPrice ?: 0L)
        binding.etValuePrice.numberText = currentPrice.toString()
    }

    override fun onDestroyView() {
        // The pre-draw listener sits on the activity's view, which outlives this dialog's view, so
        // it must be removed here to stop callbacks after destruction.
        _subBinding = null
        val listener = _viewTreeObserverListener
        if (listener != null) {
            val viewTreeObserver = _parentView?.viewTreeObserver
            viewTreeObserver?.removeOnPreDrawListener(listener)
        }
        super.onDestroyView()
    }

    /**
     * Editability is expressed only through isEnabled, which also blocks focus and input.
     */
    private fun changeEditTextEditable(editText: EditText, editable: Boolean) {
        editText.isEnabled = editable
    }

    /**
     * 키보드 표시 상태 변화를 감지한다
     * @param listener isVisible, keyboard height
     */
    private fun setKeyboardVisibleListener(listener: (Boolean, Int) -> Unit) {
        // Captured by the listener closure, so the open state persists across pre-draw passes for
        // this registration.
        var alreadyOpen = false

        _viewTreeObserverListener = ViewTreeObserver.OnPreDrawListener {
            // 최초 호출 시 기준 높이 차이만 저장
            if (_defaultHeightDiff == -1) {
                _defaultHeightDiff = getScreenDiffHeight()
                return@OnPreDrawListener true
            }

            val nowHeightDiff = getScreenDiffHeight()
            // For example, with a root height of 2400, a baseline visible height of 2300 gives a
            // difference of 100; a visible height of 1400 gives 1000, so the keyboard is 900 high
            // and open.
            val keyboardHeight = abs(nowHeightDiff - _defaultHeightDiff)

            val isOpen = nowHeightDiff > _defaultHeightDiff
            if (isOpen) {
                // While open, a report is made on opening or when the height changes; while
                // closed, only on the transition from open.
                if (isOpen == alreadyOpen && _keyboardHeight == keyboardHeight) return@OnPreDrawListener true
            } else {
                if (isOpen == alreadyOpen) return@OnPreDrawListener true
            }

            alreadyOpen = isOpen
            _keyboardHeight = keyboardHeight

            listener(isOpen, _keyboardHeight)

            // Returning true lets the current draw pass continue.
            true
        }

        _parentView?.let {
            // Registered on the activity's content child, because that view resizes with the
            // keyboard.
            it.viewTreeObserver?.addOnPreDrawListener(_viewTreeObserverListener!!)
        }
    }

    private fun getScreenDiffHeight(): Int {
        // Root view height minus the visible window frame height; 0 if the parent view is
        // unavailable.
        val rectangle = Rect()
        _parentView?.getWindowVisibleDisplayFrame(rectangle)
        val screenHeight = _parentView?.rootView?.height ?: return 0
        return screenHeight - (rectangle.bottom - rectangle.top)
    }

    private fun loadResImage(targetImageView: ImageView, resource: Int) {
        NHPImageUtils.displayDotImageFromResource(activity, resource, resource, targetImageView)
    }
}
