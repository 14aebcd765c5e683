/*
 * Shows a skill's icon, name, current level, description and current-level data, all taken from
 * intent extras. onCreate reads the extras, then binds views, then fills them, and initData needs
 * both earlier steps done. Transitions run without animation.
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
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.contents.IconRequest;
import com.callalin.handsplus.util.NHPImageUtils;

public class NHPSkillInfoActivity extends NHPActivity {

    private int nSkillID;
    private int nLevel;
    private String sSkillName;
    private String sSkillDesc;
    private String sSkillData;
    private boolean isFinish;
    private boolean bRiding;
    // 스킬 이미지
    private ImageView skillImage;
    // 스킬 이름
    private TextView tvSkillTitle;
    // 스킬 현재 레벨
    private TextView tvCurrentLevel;
    // 스킬 설명
    private TextView tvSkillDesc;
    // 스킬 데이터
    private TextView tvSkillData;
    private View bottomLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skill_info_layout);

        getIntentData();
        initViews();
        initData();

        sendA2SViewLog("NHPSkillInfoActivity");
    }

    private void initViews() {
        skillImage = findViewById(R.id.skill_image);
        tvSkillTitle = findViewById(R.id.skill_title);
        tvCurrentLevel = findViewById(R.id.current_level);
        tvSkillDesc = findViewById(R.id.skill_desc);
        tvSkillData = findViewById(R.id.skill_data);

        bottomLine = findViewById(R.id.bottom_line);
    }

    /**
     * Fields keep Java defaults when an extra is absent: 0 for numbers, false for flags, null for
     * strings.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent.hasExtra("intent_extra_is_finish")) {
            isFinish = intent.getBooleanExtra("intent_extra_is_finish", false);
        }
        if(intent.hasExtra("intent_extra_skill_id")) {
            nSkillID = intent.getIntExtra("intent_extra_skill_id", 0);
        }
        if(intent.hasExtra("intent_extra_level")) {
            nLevel = intent.getIntExtra("intent_extra_level", 0);
        }
        if(intent.hasExtra("intent_extra_skill_name")) {
            sSkillName = intent.getStringExtra("intent_extra_skill_name");
        }
        if(intent.hasExtra("intent_extra_skill_desc")) {
            sSkillDesc = intent.getStringExtra("intent_extra_skill_desc");
        }
        if(intent.hasExtra("intent_extra_skill_data")) {
            sSkillData = intent.getStringExtra("intent_extra_skill_data");
        }
        if(intent.hasExtra("intent_extra_isRiding")) {
            bRiding = intent.getBooleanExtra("intent_extra_isRiding", false);
        }
    }

    private void initData() {
        IconRequest skillIconRequest = new IconRequest(IconRequest.IMGTYPE.SKILLICON);
        skillIconRequest.nItemID = nSkillID;
        // The placeholder stays until the icon at the URL built by IconRequest loads.
        skillImage.setImageResource(R.drawable.view_noimage);
        NHPImageUtils.displayDotImageFromUrl(this, skillIconRequest.EncryptUrl(), skillImage);
        tvSkillTitle.setText(sSkillName);
        tvCurrentLevel.setText("현재레벨 : "+nLevel);
        // Turns escaped line breaks (a backslash followed by n) and real CR LF or LF breaks into
        // <br/> so Html.fromHtml keeps them. For example, A followed by backslash-n and then B,
        // and A, newline, B, both render as two lines. The description extra must be supplied,
        // since sSkillDesc is used without a null check.
        tvSkillDesc.setText(Html.fromHtml(sSkillDesc.replaceAll("\\\\n", "<br/>").replaceAll("\\r\\n", "<br/>").replaceAll("\\n", "<br/>").replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>")));
        // Non-empty data gets a bold heading with the current level and the same line-break
        // conversion. Empty or missing data hides both the data text and the bottom line.
        if(!TextUtils.isEmpty(sSkillData)) {
            tvSkillData.setText(Html.fromHtml(String.format("<b>[현재레벨 %d]</b><br/>%s", nLevel, sSkillData.replaceAll("\\\\n", "<br/>").replaceAll("\\r\\n", "<br/>").replaceAll("\\n", "<br/>").replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>"))));
        } else {
            tvSkillData.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    // Handle button clicks
    public void OnClosePressed(View view) {
        finish();
    }

    @Override
    public void overrideActivityTransition(int overrideEnterResId, int overrideExitResId, int overrideDismissResId) {
        super.overrideActivityTransition(overrideEnterResId, 0, 0);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }
}
