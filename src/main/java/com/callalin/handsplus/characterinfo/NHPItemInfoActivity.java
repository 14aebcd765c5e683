/*
 * Shows the detail screen for one character item. onCreate reads the item's identity from the
 * launching Intent, binds every view, shows a loading dialog and sends NHPAPI request 9 with those
 * values as parameters. When the request completes, the detail is read back from the NHPUserLocal
 * singleton and drawn by drawEquipItem for the seven nType values listed in onComplete, or by
 * drawBundleItem for every other type. Both draw methods fill the header, switch between the two
 * result layouts, reveal the root container and dismiss the dialog, while stat rows come from the
 * two ParsingEquipOption overloads through addInfoView. A scroll listener fades the navigation bar
 * and its title in as the item name scrolls under it, and shows a back-to-top button once
 * setAllowVisibilityTopButton has found the content tall enough.
 */
package com.callalin.handsplus.characterinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.contents.IconRequest;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.struct.BundleItemDetailInfo;
import com.callalin.handsplus.struct.CashItemOption;
import com.callalin.handsplus.struct.EquipItemDetailInfo;
import com.callalin.handsplus.util.NHPDeviceUtil;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Extends NHPActivity and uses its showErrorAlertMessage, sendA2SViewLog and transition methods.
 */
public class NHPItemInfoActivity extends NHPActivity {

    /**
     * Stays hidden until a draw method has filled it, so the half-bound layout is never shown; its
     * measured height also decides whether the top button may appear.
     */
    private View rootViewContainer;
    private NestedScrollView nestedScrollView;

    /**
     * Request inputs copied from Intent extras. Each keeps this default when its extra is missing,
     * and onCreate finishes without sending anything if nType or nItemID is still 0.
     */
    private int nType = 0;
    private int nPos = 0;
    private int nItemID = 0;
    /**
     * -1 marks that no preset extra was passed; the value is still sent as apiparam_preset_num.
     */
    private int mPresetNum = -1;
    /**
     * Optional header text, used only when drawEquipItem builds no extra text of its own.
     */
    private String mExtraString;
    private String sCharacterName = "";
    private int nCharacterID;
    private int nGameWorldID;
    private boolean isFinish;
    /**
     * When true, drawEquipItem leaves the equip-slot name out of the header text, as it also does
     * for nType 1 and 16.
     */
    private boolean isFromSearchOrFriend;

    /**
     * Display size with the status bar height subtracted from y in onCreate;
     * setAllowVisibilityTopButton compares content height against it.
     */
    private Point appWindowSize = new Point();
    private LayoutInflater layoutInflater;
    /**
     * Shown before the request and dismissed in onError or at the end of whichever draw method
     * runs.
     */
    private NHPLoadingDialog mProgressDialog;

    private int statusHeight;
    /**
     * Pixel thresholds for the scroll listener, converted from dp in onCreate: the scroll distance
     * after which the top button shows, the navigation bar height, and the item name's vertical
     * offset. The draw methods lower the offset to 184dp when no star row is shown.
     */
    private int navigationScrollHeight;
    private float mItemNamePositionY;
    private float headerNavigationHeight;
    /**
     * Set once, after layout, when the content is long enough; until then the scroll listener
     * never changes the top button's visibility.
     */
    private boolean isAllowNavigationAnimation = false;

    // 네비게이션 영역
    private View navigationBackground;
    /**
     * Navigation bar parts whose alpha the scroll listener drives; navigationTitleText also gets
     * the item name in both draw methods.
     */
    private TextView navigationTitleText;
    private View navigationCloseButton;
    private View navigationDivider;
    private ImageButton topButton;

    // 장비 타입 결과 영역
    private TextView itemStarText;
    private TextView itemNameText;
    private TextView itemExtraText;
    private View typeALayout;

    private TextView reqlev;
    private TextView reqstr;
    private TextView reqluk;
    private TextView reqdex;
    private TextView reqint;
    private ViewGroup reqlevLayout;
    private ViewGroup reqstrLayout;
    private ViewGroup reqlukLayout;
    private ViewGroup reqdexLayout;
    private ViewGroup reqintLayout;

    private View reqDivider;
    private TextView job;

    /**
     * Receives one inflated title/content row per stat from addInfoView, and is hidden when no row
     * was added.
     */
    private LinearLayout itemInfoContainerLayout;

    private TextView itemPotentialTitleText;
    private TextView itemPotentialContentText;

    private TextView itemAdditionalGradeTitleText;
    private TextView itemAdditionalGradeContentText;

    private TextView itemExceptionalGradeTitleText;
    private TextView itemExceptionalGradeContentText;

    private View layoutExceptionalOption;
    private View lineExceptionalOption;

    private View lineSoulOption;
    private View layoutSoulOption;
    private TextView itemSoulContentText;

    private TextView itemEtcOptionContentText;

    // 기타 타입 결과 영역
    private View typeBLayout;
    private TextView bundleItemDetailText;

    private ImageView itemImage;

    /**
     * Empty placeholders until the API completes; onComplete replaces exactly one of them,
     * depending on nType.
     */
    EquipItemDetailInfo equipItem = new EquipItemDetailInfo();
    BundleItemDetailInfo bundleItem = new BundleItemDetailInfo();

    /**
     * Reads the extras, sizes the scroll thresholds, binds the views, then either finishes at once
     * or starts the detail request. Drawing happens later, in the request callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_info_layout);

        // Every extra is checked with hasExtra first, so a missing one keeps the field's default;
        // for the string extras this keeps sCharacterName at "" instead of the null that
        // getStringExtra returns when the extra is absent.
        Intent intent = getIntent();
        if (intent.hasExtra("intent_extra_is_finish"))
            isFinish = intent.getBooleanExtra("intent_extra_is_finish",false);
        if (intent.hasExtra("intent_extra_type"))
            nType = intent.getIntExtra("intent_extra_type", 0);
        if (intent.hasExtra("intent_extra_pos"))
            nPos = intent.getIntExtra("intent_extra_pos", 0);
        if (intent.hasExtra("intent_extra_item_id"))
            nItemID = intent.getIntExtra("intent_extra_item_id", 0);
        if (intent.hasExtra("intent_extra_character_id"))
            nCharacterID = intent.getIntExtra("intent_extra_character_id", 0);
        if (intent.hasExtra("intent_extra_gameworld_id"))
            nGameWorldID = intent.getIntExtra("intent_extra_gameworld_id", 0);
        if (intent.hasExtra("intent_extra_character_name"))
            sCharacterName = intent.getStringExtra("intent_extra_character_name");
        if(intent.hasExtra("intent_extra_item_extra"))
            mExtraString = intent.getStringExtra("intent_extra_item_extra");
        if(intent.hasExtra("isFromSearchOrFriend"))
	        isFromSearchOrFriend = intent.getBooleanExtra("isFromSearchOrFriend", false);
	    if (intent.hasExtra("intent_extra_preset_num")) {
		    mPresetNum = intent.getIntExtra("intent_extra_preset_num", -1);
	    }

        // Usable height excludes the status bar. For example, a 2400px display with an 80px status
        // bar leaves 2320px for the comparison in setAllowVisibilityTopButton.
        getWindowManager().getDefaultDisplay().getSize(appWindowSize);
        statusHeight = NHPUtil.getStatusBarHeight(NHPItemInfoActivity.this);
        appWindowSize.y -= statusHeight;

        // Values are rounded to whole pixels. 207.5dp is the item name offset while the star row
        // is visible; drawEquipItem or drawBundleItem replaces it with 184dp when that row is
        // hidden.
        navigationScrollHeight = Math.round(NHPDeviceUtil.dipToPix(NHPItemInfoActivity.this, 265.0));
        headerNavigationHeight = Math.round(NHPDeviceUtil.dipToPix(NHPItemInfoActivity.this, 47.0));
        mItemNamePositionY = Math.round(NHPDeviceUtil.dipToPix(NHPItemInfoActivity.this, 207.5));

        layoutInflater = (LayoutInflater) NHPItemInfoActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Registered before any content is drawn. The listener reads mItemNamePositionY and
        // isAllowNavigationAnimation on every call, so later changes by the draw methods apply
        // from the next scroll.
        nestedScrollView.setOnScrollChangeListener(onScrollChangeListener);

        rootViewContainer = findViewById(R.id.rootViewContainer);
        rootViewContainer.setVisibility(View.GONE);

        navigationBackground = findViewById(R.id.navigationBackground);
        navigationTitleText = findViewById(R.id.navigationTitleText);
        navigationCloseButton = findViewById(R.id.navigationCloseButton);

        // Close only finishes this activity; no result is set for the caller here.
        navigationCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navigationDivider = findViewById(R.id.navigationDivider);

        itemImage = findViewById(R.id.itemImage);
        itemStarText = findViewById(R.id.itemStarText);
        itemNameText = findViewById(R.id.itemNameText);
        itemExtraText = findViewById(R.id.itemExtraText);
        typeALayout = findViewById(R.id.typeALayout);

        reqlev = findViewById(R.id.reqlev);
        reqstr = findViewById(R.id.reqstr);
        reqluk = findViewById(R.id.reqluk);
        reqdex = findViewById(R.id.reqdex);
        reqint = findViewById(R.id.reqint);
        reqlevLayout = findViewById(R.id.reqLevLayout);
        reqstrLayout = findViewById(R.id.reqStrLayout);
        reqlukLayout = findViewById(R.id.reqLukLayout);
        reqdexLayout = findViewById(R.id.reqDexLayout);
        reqintLayout = findViewById(R.id.reqIntLayout);
        reqDivider = findViewById(R.id.vReqDivider);
        job = findViewById(R.id.job);

        itemInfoContainerLayout = findViewById(R.id.itemInfoContainerLayout);

        itemPotentialTitleText = findViewById(R.id.itemPotentialTitleText);
        itemPotentialContentText = findViewById(R.id.itemPotentialContentText);

        itemAdditionalGradeTitleText = findViewById(R.id.itemAdditionalGradeTitleText);
        itemAdditionalGradeContentText = findViewById(R.id.itemAdditionalGradeContentText);

        itemExceptionalGradeTitleText = findViewById(R.id.itemExceptionalGradeTitleText);
        itemExceptionalGradeContentText = findViewById(R.id.itemExceptionalGradeContentText);
        layoutExceptionalOption = findViewById(R.id.llExceptionalLayout);
        lineExceptionalOption = findViewById(R.id.lineExceptionalOption);

        lineSoulOption = findViewById(R.id.lineSoulOption);
        layoutSoulOption = findViewById(R.id.layoutSoulOption);
        itemSoulContentText = findViewById(R.id.itemSoulContentText);

        itemEtcOptionContentText = findViewById(R.id.itemEtcOptionContentText);

        typeBLayout = findViewById(R.id.typeBLayout);
        bundleItemDetailText = findViewById(R.id.bundleItemDetailText);

        topButton = findViewById(R.id.topButton);
        // Jumps straight to the top; the scroll listener then hides the button and sets the bar
        // alpha back to 0.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.scrollTo(0, 0);
            }
        });

	    // Checked after every view is bound but before the dialog and the request, so a missing
	    // type or item ID closes the screen without a network call.
	    if( nType == 0 || nItemID == 0 ){
		    finish();
		    return;
	    }

        // Any exception from show() is only logged, so the request is still sent.
        mProgressDialog = new NHPLoadingDialog(NHPItemInfoActivity.this);
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Parameter keys mirror the Intent extras one to one, each value passed as read, including
        // the -1 preset default.
        HashMap<String, Object> reqParam = new HashMap<>();
        reqParam.put("apiparam_type", nType);
        reqParam.put("apiparam_pos", nPos);
        reqParam.put("apiparam_item_id", nItemID);
        reqParam.put("apiparam_character_id", nCharacterID);
        reqParam.put("apiparam_gameworld_id", nGameWorldID);
        reqParam.put("apiparam_character_name", sCharacterName);
	    reqParam.put("apiparam_preset_num", mPresetNum);

        // Both callbacks end the loading state: onError dismisses the dialog itself, and
        // onComplete does so through the draw method it calls.
        new NHPAPI(NHPItemInfoActivity.this).request(9, reqParam, new NHPAPI.NHPAPIListener() {
            @Override
            public void onError(int resultCode, String resultMsg) {
                // Dismissed before the error alert is shown; any exception is only logged.
                try {
                    if (mProgressDialog != null) { mProgressDialog.dismiss(); }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showErrorAlertMessage(resultCode, resultMsg, true);
            }

            @Override
            public void onComplete() {
                // onComplete carries no data, so the detail is fetched from the NHPUserLocal
                // singleton using the same type, slot, item ID and character name that were sent
                // in the request. These seven nType values take the equipment layout and every
                // other value takes the bundle layout.
                if (nType == 6 ||
		            nType == 7 ||
		            nType == 1 ||
		            nType == 8 ||
		            nType == 10 ||
		            nType == 15 ||
		            nType == 16) {
                    equipItem = NHPUserLocal.getInstance().GetEquipItemDetail(nType, nPos, nItemID,sCharacterName);
                    drawEquipItem();
                } else {
                    bundleItem = NHPUserLocal.getInstance().GetBundleItemDetail(nType, nPos, nItemID, sCharacterName);
                    drawBundleItem();
                }
            }
        });

        // Logged as soon as the request is issued, without waiting for either callback.
        sendA2SViewLog("NHPItemDetailActivity");
    }

    /**
     * Fills the equipment layout from equipItem in a fixed order: icon, star and name header,
     * extra text, requirements, job list, stat rows, potential, additional and exceptional
     * sections, soul option and the closing notes block. It runs from onComplete and ends by
     * revealing the root container and dismissing the loading dialog.
     */
    private void drawEquipItem() {
        IconRequest iconReq = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
        iconReq.nItemID = equipItem.nItemID;

        // With a look change, the icon shows the item whose appearance was applied, because
        // nLookItemID is passed to EncryptUrl in place of the item's own ID. Either way the
        // placeholder is set first so something shows while the image loads.
        if (equipItem.bLookChange) {
            itemImage.setImageResource(R.drawable.view_noimage);
            NHPImageUtils.displayDotImageFromUrl(NHPItemInfoActivity.this, iconReq.EncryptUrl(equipItem.nLookItemID), itemImage);
        } else {
            itemImage.setImageResource(R.drawable.view_noimage);
            NHPImageUtils.displayDotImageFromUrl(NHPItemInfoActivity.this, iconReq.EncryptUrl(), itemImage);
        }

        // Without stars the star line is hidden and the name sits higher, so the fade point used
        // by the scroll listener moves from 207.5dp to 184dp.
        if (equipItem.nStar > 0) {
            itemStarText.setVisibility(View.VISIBLE);
            itemStarText.setText(String.format("%d성 강화", equipItem.nStar));
        } else {
            itemStarText.setVisibility(View.GONE);
            mItemNamePositionY = Math.round(NHPDeviceUtil.dipToPix(NHPItemInfoActivity.this, 184.0));
        }

        // The name appears twice: in the header, and as the navigation title that fades in on
        // scroll.
        itemNameText.setText(equipItem.GetItemName(NHPItemInfoActivity.this));
        navigationTitleText.setText(equipItem.GetItemName(NHPItemInfoActivity.this));

        // The grade label takes priority over the masterpiece name, and only one of the two is
        // added, followed by a space before the slot name. For example, grade X and slot Y give
        // "(X) Y".
        String extraString = "";
        if(!equipItem.GetGradeStr().equals("")){
            extraString += String.format("(%s) ", equipItem.GetGradeStr());
        }else if(equipItem.nMasterPiece > 0){
            extraString += String.format("(%s) ", equipItem.GetMasterPieceName(NHPItemInfoActivity.this));
        }

        if (nType == 1 || nType == 16 || isFromSearchOrFriend) {
            // 외부에서 들어왔을경우 장착부위를 삭제해준다.
        } else {
            extraString += equipItem.GetPosStr();
        }

        // For nType 6 and 8 everything built so far is discarded. A nonzero gain time in
        // milliseconds becomes a formatted acquisition date, and 0 clears the text so the
        // mExtraString fallback below can apply.
        if (nType == 6 || nType == 8) {
            long gainDate = getIntent().getLongExtra("intent_extra_gain_date", 0);
            if (gainDate != 0) {
                Calendar buyPcCal = Calendar.getInstance();
                buyPcCal.setTimeInMillis(gainDate);
                extraString = NHPUtil.formattedDate("yyyy년 MM월 dd일 HH시 획득", buyPcCal);
            } else {
                extraString = "";
            }
        }
        
        // The fallback only fills an empty result. For example, nType 6 with no gain date and an
        // extra string passed in shows that string.
        if(TextUtils.isEmpty(extraString) && !TextUtils.isEmpty(mExtraString)) extraString = mExtraString;

        // Rendered through Html.fromHtml, so any tags in the text are applied rather than shown;
        // an empty result hides the line entirely.
        if (TextUtils.isEmpty(extraString)) {
            itemExtraText.setVisibility(View.GONE);
        } else {
            itemExtraText.setVisibility(View.VISIBLE);
            itemExtraText.setText(Html.fromHtml(extraString));
        }

        // Each requirement is shown only when above zero, with locale grouping (1200 becomes 1,200
        // where commas group digits). The divider appears if at least one of the five is shown.
        boolean isReqEnable = false;

        if (equipItem.nrLevel > 0) {
            reqlev.setText(String.format("%,d", equipItem.nrLevel));
            reqlevLayout.setVisibility(View.VISIBLE);
            isReqEnable = true;
        } else {
            reqlevLayout.setVisibility(View.GONE);
        }

        if (equipItem.nrSTR > 0) {
            reqstr.setText(String.format("%,d", equipItem.nrSTR));
            reqstrLayout.setVisibility(View.VISIBLE);
            isReqEnable = true;
        } else {
            reqstrLayout.setVisibility(View.GONE);
        }

        if (equipItem.nrLUK > 0) {
            reqluk.setText(String.format("%,d", equipItem.nrLUK));
            reqlukLayout.setVisibility(View.VISIBLE);
            isReqEnable = true;
        } else {
            reqlukLayout.setVisibility(View.GONE);
        }

        if (equipItem.nrDEX > 0) {
            reqdex.setText(String.format("%,d", equipItem.nrDEX));
            reqdexLayout.setVisibility(View.VISIBLE);
            isReqEnable = true;
        } else {
            reqdexLayout.setVisibility(View.GONE);
        }

        if (equipItem.nrINT > 0) {
            reqint.setText(String.format("%,d", equipItem.nrINT));
            reqintLayout.setVisibility(View.VISIBLE);
            isReqEnable = true;
        } else {
            reqintLayout.setVisibility(View.GONE);
        }

        if (isReqEnable)
            reqDivider.setVisibility(View.VISIBLE);
        else
            reqDivider.setVisibility(View.GONE);

        // nrJob is read as a bit mask: bit i, with value 2^i for i from 0 to 4, selects jobArr[i +
        // 1]. So 5 (binary 101) lists entries 1 and 3, and bits above 16 are not read. Zero prints
        // a fixed list of six names, one of which has no bit in jobArr.
        String jobName = "";
        String[] jobArr = {"", "전사", "마법사", "궁수", "도적", "해적"};
        if (equipItem.nrJob == 0) {
            jobName = "초보자, 전사, 마법사, 궁수, 도적, 해적";
        } else {
            for (int i = 0; i < 5; i++) {
                int jobValue = (int) Math.pow((double) 2, (double) i);

                if ((equipItem.nrJob & jobValue) == jobValue) {
                    if (jobName.length() > 0) jobName += ", ";
                    jobName += jobArr[i + 1];
                }
            }
        }

        String jobMsg = "";
        // An optional job message goes on its own line, in orange, under the job list.
        if (equipItem.sJobMsg != null && !equipItem.sJobMsg.equals("")) {
            jobMsg += String.format("<br /><font color='%s'>%s</font>", getString(R.string.colorOrange), equipItem.sJobMsg);
        }

        job.setText(Html.fromHtml(jobName + jobMsg));


        // infoindex counts the rows added so far and is also the insert position, so rows appear
        // in the order of the blocks below.
        int infoindex = 0;
        // 성장레벨
        if (!TextUtils.isEmpty(equipItem.sLev)) {
            String titleText = String.format("<font color='%s'>성장레벨</font>", getString(R.string.colorYellow));
            String contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), equipItem.sLev.replace("\n", "<br />"));
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // 내구도
        if (equipItem.nDurabilityRate > 0) {
            String endurancePercentColor = getString(R.string.colorGray);
            if (equipItem.nDurabilityRate > 60) {
                endurancePercentColor = getString(R.string.colorGreen);
            } else if (equipItem.nDurabilityRate > 30) {
                endurancePercentColor = getString(R.string.colorYellow);
            } else if (equipItem.nDurabilityRate > 0) {
                endurancePercentColor = getString(R.string.colorOrange);
            }

            String titleText = String.format("<font color='%s'>내구도</font>", endurancePercentColor);
            String contentText = String.format("<font color='%s'>%d%%</font>", endurancePercentColor, equipItem.nDurabilityRate);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // 분류
        if (!TextUtils.isEmpty(equipItem.sCategory)) {
            String titleText = String.format("<font color='%s'>장비분류</font>", getString(R.string.itemInfoOptionTitle));
            String contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorDefault), equipItem.sCategory);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // 등급
        if (!TextUtils.isEmpty(equipItem.sGrade)) {
            String titleText = String.format("<font color='%s'>등급</font>", getString(R.string.itemInfoOptionTitle));
            String contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorDefault), equipItem.sGrade);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // 공격속도
        if (!TextUtils.isEmpty(equipItem.sSpeed)) {
            String titleText = String.format("<font color='%s'>공격 속도</font>", getString(R.string.itemInfoOptionTitle));
            String contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorDefault), equipItem.sSpeed);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // 캐시 옵션
        if (equipItem.bCashItem) {
            String titleText;
            String contentText;

            for (CashItemOption item : equipItem.lCashItemOption) {
                if(item.nValue <= 0 || item.nValue == 32) continue;
                String optionName = item.GetDescription();
                String additionStr = "+" + String.valueOf(item.nValue);
                titleText = String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), optionName);
                contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), additionStr);
                addInfoView(infoindex, titleText, contentText);
                infoindex++;
            }
        }

        // Reused by every remaining block; each block overwrites both strings before calling
        // addInfoView.
        String titleText = "";
        String contentText = "";

        // The MP label switches for item IDs whose integer division by 1000 is 1099, such as
        // 1099004. Both the flat MP row and the rate MP row use it.
        String maxmpstr;
        if (equipItem.nItemID / 1000 == 1099) {
            maxmpstr = "MaxDF";
        } else {
            maxmpstr = "MaxMP";
        }

        // Each stat block asks ParsingEquipOption for a title colour and a content string, and
        // adds a row only when the content is non-empty. That happens only when the summed sources
        // are above zero.
        String[] option = ParsingEquipOption(equipItem.nSTR1, equipItem.nSTR2, equipItem.nSTR3, equipItem.nSTR4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>STR</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nDEX1, equipItem.nDEX2, equipItem.nDEX3, equipItem.nDEX4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>DEX</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nINT1, equipItem.nINT2, equipItem.nINT3, equipItem.nINT4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>INT</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nLUK1, equipItem.nLUK2, equipItem.nLUK3, equipItem.nLUK4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>LUK</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // All-stats uses the three-source overload with percent on, so every number in its row
        // carries a percent sign.
        option = ParsingEquipOption(equipItem.nStatR1, equipItem.nStatR2, equipItem.nStatR3, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>올스탯</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nMHP1, equipItem.nMHP2, equipItem.nMHP3, equipItem.nMHP4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>MaxHP</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nMMP1, equipItem.nMMP2, equipItem.nMMP3, equipItem.nMMP4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>%s</font>", option[0], maxmpstr);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // The rate forms of MaxHP and MaxMP pass only their base value, so a positive rate yields
        // a plain row; 10, for example, shows +10%.
        option = ParsingEquipOption(equipItem.nMHPR, 0, 0, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>MaxHP</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nMMPR, 0, 0, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>%s</font>", option[0], maxmpstr);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nPAD1, equipItem.nPAD2, equipItem.nPAD3, equipItem.nPAD4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>공격력</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nMAD1, equipItem.nMAD2, equipItem.nMAD3, equipItem.nMAD4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>마력</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nPDD1, equipItem.nPDD2, equipItem.nPDD3, equipItem.nPDD4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>방어력</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // Accuracy, avoidability and the craft stat use the three-source overload with percent
        // off, so they take fewer bonus sources than the four-source stats.
        option = ParsingEquipOption(equipItem.nACC1, equipItem.nACC2, 0, false);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>명중치</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nEVA1, equipItem.nEVA2, 0, false);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>회피치</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nCraft, 0, 0, false);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>손재주</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nSpeed1, equipItem.nSpeed2, equipItem.nSpeed3, equipItem.nSpeed4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>이동속도</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nJump1, equipItem.nJump2, equipItem.nJump3, equipItem.nJump4);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>점프력</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // The fixed-format rows below each appear only when their value is positive or their flag
        // is set, and use the option-title and default colours.
        if (equipItem.nKnockback > 0) {
            titleText = String.format("<font color='%s'>넉백</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>직접타격시 %d%%의 확률로 넉백</font>", getString(R.string.colorDefault), equipItem.nKnockback);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.nPVPDamage > 0) {
            titleText = String.format("<font color='%s'>대난투 시<br />추가 공격력</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>+%d</font>", getString(R.string.colorDefault), equipItem.nPVPDamage);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // These two flag rows share the same generic label and differ only in their text.
        if(equipItem.bPreventSlip){
            titleText = String.format("<font color='%s'>기타</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>미끄럼 방지 추가</font>", getString(R.string.colorDefault));
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if(equipItem.bSupportWarm){
            titleText = String.format("<font color='%s'>기타</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>추위 방지 추가</font>", getString(R.string.colorDefault));
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // Boss damage, defence-ignore and damage rates use the percent form with three sources.
        option = ParsingEquipOption(equipItem.nBDR1, equipItem.nBDR2, equipItem.nBDR3, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>보스 몬스터<br />데미지</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nIMDR1, equipItem.nIMDR2, equipItem.nIMDR3, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>몬스터 방어율<br />무시</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        option = ParsingEquipOption(equipItem.nDamR1, equipItem.nDamR2, equipItem.nDamR3, true);
        if (!TextUtils.isEmpty(option[1])) {
            titleText = String.format("<font color='%s'>데미지</font>", option[0]);
            contentText = option[1];
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // Shown as a negative, so 5 reads -5.
        if (equipItem.nReduceReq > 0) {
            titleText = String.format("<font color='%s'>착용 레벨 감소</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>-%d</font>", getString(R.string.colorDefault), equipItem.nReduceReq);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.nPartyQuest > 0) {
            titleText = String.format("<font color='%s'>파티퀘스트 경험치</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>+%d</font>", getString(R.string.colorDefault), equipItem.nPartyQuest);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (!TextUtils.isEmpty(equipItem.sScrollString)) {
            titleText = String.format("<font color='%s'>주문서 강화</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%s</font>", getString(R.string.colorDefault), equipItem.sScrollString);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // The remaining count is printed in yellow, like the growth level row.
        if (equipItem.nCuttable > 0) {
            titleText = String.format("<font color='%s'>가위 사용<br />가능 횟수</font>", getString(R.string.colorYellow));
            contentText = String.format("<font color='%s'>%d회</font>", getString(R.string.colorYellow), equipItem.nCuttable);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.niARC > 0) {
            titleText = String.format("<font color='%s'>ARC</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%,d</font>", getString(R.string.colorDefault), equipItem.niARC);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // Rates print with grouping and a percent sign, so 1500 shows as 1,500%.
        if (equipItem.nEXPR > 0) {
            titleText = String.format("<font color='%s'>경험치 획득량</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%,d%%</font>", getString(R.string.colorDefault), equipItem.nEXPR);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.nMESOR > 0) {
            titleText = String.format("<font color='%s'>메소 획득량</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%,d%%</font>", getString(R.string.colorDefault), equipItem.nMESOR);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.nDROPR > 0) {
            titleText = String.format("<font color='%s'>아이템 드랍률</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%,d%%</font>", getString(R.string.colorDefault), equipItem.nDROPR);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.nATF > 0) {
            titleText = String.format("<font color='%s'>AUT</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>%,d</font>", getString(R.string.colorDefault), equipItem.nATF);
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        if (equipItem.bIUC) {
            titleText = String.format("<font color='%s'>기타</font>", getString(R.string.itemInfoOptionTitle));
            contentText = String.format("<font color='%s'>황금망치 재련 적용</font>", getString(R.string.colorDefault));
            addInfoView(infoindex, titleText, contentText);
            infoindex++;
        }

        // Hidden when no row was added, so no empty section remains.
        itemInfoContainerLayout.setVisibility(infoindex > 0 ? View.VISIBLE : View.GONE);

        // Grades 1 to 4 select four colour and label pairs; any other grade keeps the plain title.
        // A sealed potential shows a fixed notice in place of sPotentialDesc. An item without
        // potential gets a red notice, and its title is left unchanged.
        if (equipItem.bPotential) {

            if (equipItem.nPotentialGrade == 1) {
                itemPotentialTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>",getString(R.string.colorSkyBlue), "잠재옵션<br />(레어 아이템)")));
            } else if (equipItem.nPotentialGrade == 2) {
                itemPotentialTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>",getString(R.string.colorPurple), "잠재옵션<br />(에픽 아이템)")));
            } else if (equipItem.nPotentialGrade == 3) {
                itemPotentialTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), "잠재옵션<br />(유니크 아이템)")));
            } else if (equipItem.nPotentialGrade == 4) {
                itemPotentialTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.colorGreen), "잠재옵션<br />(레전드리 아이템)")));
            } else {
                itemPotentialTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.ListDefault), "잠재옵션")));
            }

            if (equipItem.bPotentialReleased) {

                itemPotentialContentText.setText(NHPUtil.convertValidHtmlTag(equipItem.sPotentialDesc));
            } else {
                itemPotentialContentText.setText(Html.fromHtml(String.format("<font color='%s'>잠재능력이 봉인되어 있습니다.</font>", getString(R.string.colorDefault))));
            }
        } else {
            itemPotentialContentText.setText(Html.fromHtml("<font color='#e93323'>해당 사항이 없습니다.</font>"));
        }

        // Uses the same grade-to-colour mapping as the potential section, applied to
        // nAdditionalGrade and its own release flag.
        if (equipItem.bAdditional) {
            if (equipItem.nAdditionalGrade == 1) {
                itemAdditionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>",getString(R.string.colorSkyBlue), "에디셔널 잠재옵션<br />(레어 아이템)")));
            } else if (equipItem.nAdditionalGrade == 2) {
                itemAdditionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>",getString(R.string.colorPurple), "에디셔널 잠재옵션<br />(에픽 아이템)")));
            } else if (equipItem.nAdditionalGrade == 3) {
                itemAdditionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), "에디셔널 잠재옵션<br />(유니크 아이템)")));
            } else if (equipItem.nAdditionalGrade == 4) {
                itemAdditionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.colorGreen), "에디셔널 잠재옵션<br />(레전드리 아이템)")));
            } else {
                itemAdditionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>", getString(R.string.ListDefault), "에디셔널 잠재옵션")));
            }

            if (equipItem.bAdditionalReleased) {
                itemAdditionalGradeContentText.setText(NHPUtil.convertValidHtmlTag(equipItem.sAdditionalDesc));
            } else {
                itemAdditionalGradeContentText.setText(Html.fromHtml(String.format("<font color='%s'>에디셔널 잠재능력이 봉인되어 있습니다.</font>", getString(R.string.colorDefault))));
            }
        } else {
            itemAdditionalGradeContentText.setText(Html.fromHtml("<font color='#e93323'>해당 사항이 없습니다.</font>"));
        }

        // When absent, the exceptional block is hidden along with its divider, and its content
        // text is still set to the notice.
        if (equipItem.bExceptional) {
            layoutExceptionalOption.setVisibility(View.VISIBLE);
            lineExceptionalOption.setVisibility(View.VISIBLE);
            itemExceptionalGradeTitleText.setText(Html.fromHtml(String.format("<font color='%s'>%s</font>",getString(R.string.item_option_color_FF3333), "익셉셔널")));
            itemExceptionalGradeContentText.setText(NHPUtil.convertValidHtmlTag(equipItem.sExceptionalDesc));
        } else {
            layoutExceptionalOption.setVisibility(View.GONE);
            lineExceptionalOption.setVisibility(View.GONE);
            itemExceptionalGradeContentText.setText(Html.fromHtml("<font color='#e93323'>해당 사항이 없습니다.</font>"));
        }

        // Soul text is built line by line: the name first, then the tooltip and the skill name,
        // each only when its flag is set.
        if (equipItem.bSoulOption) {
            String resultStr = String.format("<font color='#d7b410'>%s</font>", equipItem.sSoulName);

            if (equipItem.bToolTip) {
                resultStr += String.format("<br /><font color='#888888'>%s</font>", equipItem.sToolTip);
            }

            if (equipItem.bSkill) {
                resultStr += String.format("<br /><font color='#bc551d'>%s</font>", equipItem.sSkillName);
            }
            itemSoulContentText.setText(Html.fromHtml(resultStr));
            lineSoulOption.setVisibility(View.VISIBLE);
            layoutSoulOption.setVisibility(View.VISIBLE);
        } else {
            lineSoulOption.setVisibility(View.GONE);
            layoutSoulOption.setVisibility(View.GONE);
        }

        // Trade options are joined with commas, empty ones are skipped, and the group is coloured
        // orange; ["A", "", "B"] becomes "A, B".
        String etcOptionStr = "";

        for (String trade : equipItem.lTradeOption) {
            if (trade.equals("")) continue;
            if (etcOptionStr.length() > 0) etcOptionStr += ", ";
            etcOptionStr += trade;
        }

        if (!etcOptionStr.equals(""))
            etcOptionStr = String.format("<font color='%s'>%s</font>", getString(R.string.colorOrange), etcOptionStr);

        // Each later note starts on a new line only when text already comes before it, so the
        // block never begins with a break.
        if (equipItem.bSuperior) {
            if (etcOptionStr.length() > 0) etcOptionStr += "<br />";
            etcOptionStr += "슈페리얼 아이템";
        }

        if (equipItem.bSuperiorEquipped) {
            if (etcOptionStr.length() > 0) etcOptionStr += "<br />";
            etcOptionStr += String.format("<font color='%s'>아이템 강화 성공시 더욱 높은 효과를 받을 수 있습니다.</font>", getString(R.string.colorGreen));
        }

        // When nCHUC is 0, only the maximum is printed; otherwise both values are. For example,
        // nCHUC 12 with capacity 22 reads as 12 applied out of a maximum of 22.
        if (equipItem.nStarCapacity > 0) {
            if (etcOptionStr.length() > 0) etcOptionStr += "<br />";

            if (equipItem.nCHUC == 0) {
                etcOptionStr += String.format("최대 %d성까지 강화 가능", equipItem.nStarCapacity);
            } else {
                etcOptionStr += String.format("%d성 강화 적용 (최대 %d성)", equipItem.nCHUC, equipItem.nStarCapacity);
            }
        }

        // The description and the look-change note are separated by a blank line rather than a
        // single break.
        if (!TextUtils.isEmpty(equipItem.sItemDesc)) {
            if (etcOptionStr.length() > 0) etcOptionStr += "<br /><br />";
            etcOptionStr += String.format("<font color='%s'>%s</font>", getString(R.string.colorOrange), equipItem.sItemDesc);
        }

        if(equipItem.bLookChange){
            if (etcOptionStr.length() > 0) etcOptionStr += "<br /><br />";

            // The look-change wording differs for cash items.
            if(equipItem.bCashItem){
                etcOptionStr += String.format("<font color='#398152'>[%s]의 외형이 합성됨</font>", equipItem.sLookItem);
            }else{
                etcOptionStr += String.format("<font color='#398152'>신비의 모루에 의해 [%s]의 외형이 합성됨</font>", equipItem.sLookItem);
            }
        }

        // Plain text is used when no note was produced.
        if (TextUtils.isEmpty(etcOptionStr))
            itemEtcOptionContentText.setText("해당사항이 없습니다.");
        else
            itemEtcOptionContentText.setText(Html.fromHtml(etcOptionStr));

        // The equipment layout and the root container are shown only after everything is filled.
        typeALayout.setVisibility(View.VISIBLE);
        typeBLayout.setVisibility(View.GONE);

        rootViewContainer.setVisibility(View.VISIBLE);

        // Called after the container becomes visible, so the posted height check runs against the
        // filled, laid-out content.
        setAllowVisibilityTopButton();

        // Dismissing last keeps the loading dialog up for the whole drawing pass.
        try {
            if (mProgressDialog != null) { mProgressDialog.dismiss(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one HTML description for a non-equipment item, shows its icon, name and count, and
     * swaps in the bundle layout. Pets list expiry, pet skill detail and trade options. Other
     * items list trade options, description, consumption source, expiry, recipe requirement and
     * account-sharing note, in that order.
     */
    private void drawBundleItem() {

        String mDesction = "";

        // Each part is joined with a line break only when text already comes before it. For
        // example, a non-pet item with only a description and an expiry yields description<br
        // />expiry.
        if (bundleItem.bPet) {

            if (!TextUtils.isEmpty(bundleItem.sExpire)) {
                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sExpire);
            }

            // For pets, a non-empty sItemDesc only decides whether this part appears; the text
            // added comes from GetPetSkillDetail.
            if (!TextUtils.isEmpty(bundleItem.sItemDesc)) {
                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += bundleItem.GetPetSkillDetail(this);

            }

            if (!TextUtils.isEmpty(bundleItem.sTradeOptionDesc)) {
                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), bundleItem.sTradeOptionDesc);
            }

        } else {

            if (!TextUtils.isEmpty(bundleItem.sTradeOptionDesc)) {
                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("<font color='%s'>%s</font>", getString(R.string.colorYellow), bundleItem.sTradeOptionDesc);
            }

            if (!TextUtils.isEmpty(bundleItem.sItemDesc)) {
                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sItemDesc);
            }

            if (!TextUtils.isEmpty(bundleItem.sConsumeFrom)) {

                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sConsumeFrom);

            }

            if (!TextUtils.isEmpty(bundleItem.sExpire)) {

                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sExpire);
            }

            if (!TextUtils.isEmpty(bundleItem.sRecipeOpenItemReq)) {

                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sRecipeOpenItemReq);
            }

            if (!TextUtils.isEmpty(bundleItem.sCantAccountSharable)) {

                if (!TextUtils.isEmpty(mDesction)) mDesction += "<br />";
                mDesction += String.format("%s", bundleItem.sCantAccountSharable);
            }
        }

        IconRequest iconReq = new IconRequest(IconRequest.IMGTYPE.ITEMICON);
        iconReq.nItemID = bundleItem.nItemID;

        itemImage.setImageResource(R.drawable.view_noimage);
        NHPImageUtils.displayDotImageFromUrl(NHPItemInfoActivity.this, iconReq.EncryptUrl(), itemImage);

        // Bundle items have no star line, so the name offset for the scroll fade is always 184dp
        // here.
        itemStarText.setVisibility(View.GONE);
        mItemNamePositionY = Math.round(NHPDeviceUtil.dipToPix(NHPItemInfoActivity.this, 184.0));

        itemNameText.setText(bundleItem.sItemName);
        navigationTitleText.setText(bundleItem.sItemName);

        // The count line is written only for a positive nNum; 1500, for example, shows as 1,500
        // with the count suffix.
        if (bundleItem.nNum > 0) itemExtraText.setText(String.format("%,d개", bundleItem.nNum));

        // The whole description passes through NHPUtil.convertValidHtmlTag once, and this includes
        // the empty string when no part applied.
        bundleItemDetailText.setText(NHPUtil.convertValidHtmlTag(mDesction));

        typeALayout.setVisibility(View.GONE);
        typeBLayout.setVisibility(View.VISIBLE);

        rootViewContainer.setVisibility(View.VISIBLE);

        setAllowVisibilityTopButton();

        try {
            if (mProgressDialog != null) { mProgressDialog.dismiss(); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures after layout by posting to the root view's queue. Content taller than the usable
     * window plus 265dp turns on the top button for the scroll listener: with a usable height of
     * 2320px and a threshold of 795px, the content must be taller than 3115px. Once turned on, it
     * is never turned off.
     */
    private void setAllowVisibilityTopButton() {
        rootViewContainer.post(new Runnable() {
            @Override public void run() {
                if (rootViewContainer.getMeasuredHeight() > appWindowSize.y + navigationScrollHeight)
                    isAllowNavigationAnimation = true;
            }
        });
    }

    /**
     * Recomputes three things on every scroll: top button visibility, navigation background and
     * divider alpha, and title alpha.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            // Because maxScrollY here is at least scrollY, the comparison holds exactly when
            // scrollY reaches navigationScrollHeight. The button is left untouched while the flag
            // is false.
            if (isAllowNavigationAnimation) {
                int maxScrollY = Math.max(scrollY, navigationScrollHeight);
                topButton.setVisibility(scrollY >= maxScrollY ? View.VISIBLE : View.GONE);
            }

            // Background alpha rises linearly from 0 to 1 over the first mItemNamePositionY
            // pixels, so half that distance gives 0.5; beyond it the ratio is exactly 1.
            int maxScrollY = Math.max(scrollY, (int) mItemNamePositionY);

            if (scrollY == 0) {
                navigationBackground.setAlpha(0.0f);
                navigationDivider.setAlpha(0.0f);
            } else {
                float alpha = (float) scrollY / (float) maxScrollY;
                if (alpha > 1) alpha = 1;
                navigationBackground.setAlpha(alpha);
                navigationDivider.setAlpha(alpha);
            }

            // The title fades in over one bar height just before the item name reaches the bar:
            // alpha is 0 until scrollY is one bar height above the name offset, then rises to 1 at
            // the offset. With an offset of 552px and a bar of 141px, a scroll of 481px gives
            // 70/141, about 0.5.
            if (scrollY < (mItemNamePositionY - headerNavigationHeight)) {
                navigationTitleText.setAlpha(0);
            } else {
                float alpha = Math.abs(mItemNamePositionY - scrollY - headerNavigationHeight) / headerNavigationHeight;
                if (alpha >= 1) alpha = 1;
                navigationTitleText.setAlpha(alpha);
            }
        }
    };

    /**
     * Inflates one title/content row and inserts it at index in the stat container, rendering both
     * strings with Html.fromHtml. Callers pass increasing indexes from 0, so rows keep call order
     * and sit ahead of any children the container already holds.
     */
    private void addInfoView(int index, String titleStr, String contentStr) {

        View view = layoutInflater.inflate(R.layout.itemlist_item_info_layout, null);
        TextView titleText = view.findViewById(R.id.titleText);
        TextView contentText = view.findViewById(R.id.contentText);

        titleText.setText(Html.fromHtml(titleStr));
        contentText.setText(Html.fromHtml(contentStr));

        itemInfoContainerLayout.addView(view, index);
    }

    /**
     * Returns a stat's title colour and HTML value, built from a base value and up to two bonuses,
     * with an optional percent sign on every number. It returns the default colour and "" when the
     * sum is not positive. A base-only value is returned as +base; otherwise the total is followed
     * by its breakdown in brackets. Sky blue marks a positive bonus sum, and the default colour
     * marks everything else.
     */
    private String[] ParsingEquipOption(int nrp, int startfrom, int starfrom2, boolean percent) {
        String[] resultStr = { getString(R.string.colorDefault), "" };
        int totalvalue = 0;

        totalvalue = nrp + startfrom + starfrom2;

        // Example without percent: 10, 5 and 3 sum to 18 with positive bonuses, giving sky blue
        // +18 followed by (10 +5 +3), with the 5 in green and the 3 in sky blue.
        if (totalvalue > 0) {
            // 기본만 있을때
            if (nrp > 0 && startfrom == 0 && starfrom2 == 0) {
                if (percent) {
                    resultStr[0] = getString(R.string.itemInfoOptionTitle);
                    resultStr[1] = String.format("<font color='%s'>+%,d%%</font>", getString(R.string.colorDefault), nrp);
                } else {
                    resultStr[0] = getString(R.string.itemInfoOptionTitle);
                    resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorDefault), nrp);
                }

                return resultStr;
            } else if (startfrom + starfrom2 > 0) {
                // 강화나 스타포스가 있을때
                if (percent) {
                    resultStr[0] = getString(R.string.colorSkyBlue);
                    resultStr[1] = String.format("<font color='%s'>+%,d%%</font>", getString(R.string.colorSkyBlue), totalvalue);
                } else {
                    resultStr[0] = getString(R.string.colorSkyBlue);
                    resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorSkyBlue), totalvalue);
                }
            } else {
                // Reached when the bonuses sum to zero or less but the total is still positive.
                // For example, 10, 0 and -2 give +8 in default colours followed by (10 -2), with
                // the -2 in red.
                if (percent) {
                    resultStr[0] = getString(R.string.itemInfoOptionTitle);
                    resultStr[1] = String.format("<font color='%s'>+%,d%%</font>", getString(R.string.colorDefault), totalvalue);
                } else {
                    resultStr[0] = getString(R.string.itemInfoOptionTitle);
                    resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorDefault), totalvalue);
                }
            }

            // The breakdown always starts with the base value, even when it is 0; 0, 5 and 0 give
            // +5 followed by (0 +5).
            if (percent) {
                resultStr[1] += String.format("<font color='%s'>(%,d%%</font>", getString(R.string.colorDefault), nrp);
            } else {
                resultStr[1] += String.format("<font color='%s'>(%,d</font>", getString(R.string.colorDefault), nrp);
            }

            if (startfrom > 0) {
                if (percent) {
                    resultStr[1] += String.format("<font color='%s'> +%,d%%</font>", getString(R.string.colorGreen), startfrom);
                } else {
                    resultStr[1] += String.format("<font color='%s'> +%,d</font>", getString(R.string.colorGreen), startfrom);
                }
            }

            // A negative second bonus is printed with its own minus sign, in red. A negative first
            // bonus is not printed but still lowers the total.
            if (starfrom2 != 0) {
                if (starfrom2 > 0) {
                    if (percent) {
                        resultStr[1] += String.format("<font color='%s'> +%,d%%</font>", getString(R.string.colorSkyBlue), starfrom2);
                    } else {
                        resultStr[1] += String.format("<font color='%s'> +%,d</font>", getString(R.string.colorSkyBlue), starfrom2);
                    }
                } else {
                    if (percent) {
                        resultStr[1] += String.format("<font color='%s'> %,d%%</font>", getString(R.string.colorRed), starfrom2);
                    } else {
                        resultStr[1] += String.format("<font color='%s'> %,d</font>", getString(R.string.colorRed), starfrom2);
                    }
                }
            }

            // The closing bracket is added in the default colour to every result that is not
            // base-only.
            resultStr[1] += String.format("<font color='%s'>)</font>", getString(R.string.colorDefault));
        }

        return resultStr;
    }

    /**
     * Four-source version used for most stats, with no percent sign. It follows the same rules as
     * the other overload, plus a third bonus. Positive second and third bonuses use the literal
     * colours #AFADFF and #FFCC00 instead of string resources, and a negative value in either
     * shows in red.
     */
    private String[] ParsingEquipOption(int nrp, int startfrom, int starfrom2, int starfrom3) {
        String[] resultStr = { getString(R.string.colorDefault), ""};
        int totalvalue = 0;

        totalvalue = nrp + startfrom + starfrom2 + starfrom3;

        // Examples: 20, 0, 0, 0 returns default-coloured +20 with no breakdown, and 20, 4, 0, 6
        // returns sky blue +30 followed by (20 +4 +6).
        if (totalvalue > 0) {
            // 기본만 있을때
            if (nrp > 0 && startfrom == 0 && starfrom2 == 0 && starfrom3 == 0) {
                resultStr[0] = getString(R.string.itemInfoOptionTitle);
                resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorDefault), nrp);
                return resultStr;
            } else if (startfrom + starfrom2 + starfrom3 > 0) {
                // 강화나 스타포스가 있을때
                resultStr[0] = getString(R.string.colorSkyBlue);
                resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorSkyBlue), totalvalue);
            } else {
                resultStr[0] = getString(R.string.itemInfoOptionTitle);
                resultStr[1] = String.format("<font color='%s'>+%,d</font>", getString(R.string.colorDefault), totalvalue);
            }

            resultStr[1] += String.format("<font color='%s'>(%,d</font>", getString(R.string.colorDefault), nrp);

            if (startfrom > 0) {
                resultStr[1] += String.format("<font color='%s'> +%,d</font>", getString(R.string.colorGreen), startfrom);
            }

            if (starfrom2 != 0) {
                if (starfrom2 > 0) {
                    resultStr[1] += String.format("<font color='%s'> +%,d</font>", "#AFADFF", starfrom2);
                } else {
                    resultStr[1] += String.format("<font color='%s'> %,d</font>", getString(R.string.colorRed), starfrom2);
                }
            }

            if (starfrom3 != 0) {
                if (starfrom3 > 0) {
                    resultStr[1] += String.format("<font color='%s'> +%,d</font>", "#FFCC00", starfrom3);
                } else {
                    resultStr[1] += String.format("<font color='%s'> %,d</font>", getString(R.string.colorRed), starfrom3);
                }
            }

            resultStr[1] += String.format("<font color='%s'>)</font>", getString(R.string.colorDefault));
        }

        return resultStr;
    }

    /**
     * Forwards only the enter animation to NHPActivity and passes 0 for the exit and back
     * animations.
     */
    @Override
    public void overrideActivityTransition(int enterAnim, int exitAnim, int backAnim) {
        super.overrideActivityTransition(enterAnim, 0, 0);
    }

    /**
     * Both animations are replaced with 0, whatever the caller asks for.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }
}
