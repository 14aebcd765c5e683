/*
 * Shows one quest's details. The quest id, quest name, character name and completion date come
 * from the intent. The name appears at once, while a loading dialog covers the API request. When
 * the request completes, the quest is read from NHPUserLocal by id and completion flag. The image,
 * status line, reward and description are then filled in, and screen transitions run without
 * animation.
 */
package com.callalin.handsplus.characterinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.contents.IconRequest;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.struct.QuestInfo;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPUtil;

import java.util.HashMap;

public class NHPQuestInfoActivity extends NHPActivity {
    private NHPLoadingDialog mProgressDialog;
    View layout_close;
    View layout_reward;
    View layout_desc;
    private ImageView imgQuest;
    private TextView txtQuestName;
    private TextView txtQuestExtra;
    private TextView txtQuestReward;
    private TextView txtQuestDesc;

    /**
     * These defaults stand when an extra is missing: id 0 and empty strings, which leaves
     * isComplete false.
     */
    private int nQuestID = 0;
    private String sCharacterName = "";
    private String sQuestName = "";
    private String dtComplete = "";
    private boolean isComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quest_info_layout);

        Intent intent = getIntent();
        if(intent.hasExtra("intent_extra_quest_id")) {
            nQuestID = intent.getIntExtra("intent_extra_quest_id", 0);
        }
        if(intent.hasExtra("intent_extra_quest_name")) {
            sQuestName = intent.getStringExtra("intent_extra_quest_name");
        }
        if(intent.hasExtra("intent_extra_character_name")) {
            sCharacterName = intent.getStringExtra("intent_extra_character_name");
        }
        if(intent.hasExtra("intent_extra_quest_dtComplete")) {
            dtComplete = intent.getStringExtra("intent_extra_quest_dtComplete");
        }

        // Any non-empty completion date marks the quest complete. That flag is both sent to the
        // server and used for the local lookup.
        isComplete = !TextUtils.isEmpty(dtComplete);

        layout_close = findViewById(R.id.layout_close);
        layout_reward = findViewById(R.id.layout_reward);
        layout_desc = findViewById(R.id.layout_desc);
        imgQuest = (ImageView)findViewById(R.id.imgQuest);
        txtQuestName = (TextView)findViewById(R.id.txtQuestName);
        txtQuestExtra = (TextView)findViewById(R.id.txtQuestExtra);
        txtQuestReward = (TextView)findViewById(R.id.txtQuestReward);
        txtQuestDesc = (TextView)findViewById(R.id.txtQuestDesc);

        txtQuestName.setText(sQuestName);

        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 로딩시작
        mProgressDialog = new NHPLoadingDialog(this);
        // A failure to show the loading dialog is printed, and the request still goes ahead.
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request parameters: the character name, the quest id and the completion flag derived
        // above.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("apiparam_character_name", sCharacterName);
        params.put("apiparam_quest_id", nQuestID);
        params.put("apiparam_complete", isComplete);

        NHPAPI api = new NHPAPI(this);
        api.request(15, params, new NHPAPI.NHPAPIListener() {
            @Override
            public void onError(final int code, final String message) {
                try {
                    // The loading dialog is dismissed before the error is shown so it does not
                    // stay over the alert.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showErrorAlertMessage(code, message, true);
            }

            @Override
            public void onComplete() {
                try {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NHPUserLocal nhpUserLocal = NHPUserLocal.getInstance();

                // The listener receives no data. The quest is read from NHPUserLocal with the same
                // id and completion flag that were sent in the request.
                QuestInfo questInfo = nhpUserLocal.GetQuestInfo(nQuestID, isComplete);

                // An NPC id of 0 or less loads no image, leaving imgQuest as the layout set it.
                // Otherwise a placeholder shows until the remote image loads.
                if(questInfo.nNpcID > 0)
                {
                    IconRequest iconRequest = new IconRequest(IconRequest.IMGTYPE.NPCIMG);
                    iconRequest.nItemID = questInfo.nNpcID;
                    imgQuest.setImageResource(R.drawable.view_noimage);
                    NHPImageUtils.displayDotImageFromUrl(NHPQuestInfoActivity.this, iconRequest.EncryptUrl(), imgQuest);
                }

                // Uses the looked-up bComplete, not isComplete. A completed quest shows the
                // intent's date followed by a completion word; otherwise the level limit is
                // rendered as HTML.
                if(questInfo.bComplete){
                    txtQuestExtra.setText(dtComplete+"완료");
                }else{
                    txtQuestExtra.setText(Html.fromHtml(questInfo.sLimitLevel));
                }

                // The looked-up name replaces the one shown from the intent.
                txtQuestName.setText(questInfo.sQuestName);
                // An empty reward or description hides its whole section; otherwise the text
                // passes through NHPUtil.convertValidHtmlTag.
                if(TextUtils.isEmpty(questInfo.sReward)){
                    layout_reward.setVisibility(View.GONE);
                }else{
                    layout_reward.setVisibility(View.VISIBLE);
                    txtQuestReward.setText(NHPUtil.convertValidHtmlTag(questInfo.sReward));
                }
                if(TextUtils.isEmpty(questInfo.sQuestDesc)){
                    layout_desc.setVisibility(View.GONE);
                }else{
                    layout_desc.setVisibility(View.VISIBLE);
                    txtQuestDesc.setText(NHPUtil.convertValidHtmlTag(questInfo.sQuestDesc));
                }

            }
        });

        sendA2SViewLog("NHPQuestInfoActivity");
    }

    @Override
    public void overrideActivityTransition(int overrideEnterResId, int overrideExitResId, int overrideDismissResId) {
        // Keeps the first argument and zeroes the other two. Together with
        // overridePendingTransition below, which forces 0 for both, the screen opens and closes
        // without animation.
        super.overrideActivityTransition(overrideEnterResId, 0, 0);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }
}
