/*
 * Implements the verify screen of a second-password dialog as a LinearLayout. A password edit text
 * limited to six characters drives a row of dot ImageViews, whose shape backgrounds are recolored
 * as characters are typed or deleted. Input, back key, close and change-password clicks go to a
 * presenter set through setPresenter, which must be set before any of them fire; the presenter
 * calls back into the setters for title, error, sub-description and keyboard. initView collects
 * the dots from the password layout's children. setDefaultDisplayUI chooses colors by view type
 * and margins by orientation, then repaints the dots to match the current input.
 */
package kr.co.callalin.toy.android.ui.secondpassword.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core.log.NXLog;
import com.callalin.core.util.NXStringUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.util.NXGraphicUtil;
import kr.co.callalin.mdev.android.util.NXResourcesUtil;
import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.secondpassword.NXPSecondPasswordDialog;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.contract.NXPSecondPasswordVerifyContract;

/**
 * 2차 비밀번호 검증 View
 */
public class NXPSecondPasswordVerifyView
		extends NXPLinearLayout
		implements TextWatcher, NXPSecondPasswordVerifyContract.View {

	/* Field information */

    private static final int PASSWORD_MAX_LENGTH = 6;
	/**
	 * View type that gives a white background, black text and the black dot palette; any other
	 * value uses the white dot palette and keeps the layout's own colors.
	 */
	private static final int VIEW_TYPE_UNREGISTER = 1;

	/**
	 * Last type passed to setDefaultDisplayUI, reused on configuration change so the palette
	 * survives rotation.
	 */
	private int viewType;
	private NXPSecondPasswordVerifyContract.Presenter verifyPresenter;
	private NXPSecondPasswordDialog secondPasswordDialog;
	/**
	 * Resolved in setDefaultDisplayUI; until it runs they hold 0, so any dot painted earlier gets
	 * color 0.
	 */
	private int passwordViewEnabledColor, passwordViewDisabledColor, subDescriptionTextColor, errorTextColor;
	/**
	 * Dots in the order of passwordLayout's children; index i is lit when the input has more than
	 * i characters.
	 */
	private List<ImageView> passwordViewList;
	/**
	 * Kept so typing can restore the sub-description after an error message replaced it; when
	 * null, errors are just hidden.
	 */
	private String subDescriptionText = null;

	/* UI information */

	private TextView titleTextView
			,errorTextView
			,changePasswordButton
			;
	private ImageButton closeImageButton;
	private NXPPasswordEditText passwordEditText;
	private LinearLayout passwordLayout;


	public NXPSecondPasswordVerifyView(Context context) {
		super(context);
	}

	public NXPSecondPasswordVerifyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NXPSecondPasswordVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	// View 를 inflate 하여 전달합니다.
	public static View createView(Activity activity) {
		// Inflated without a parent, so the caller attaches it and its container supplies the
		// layout params.
		return View.inflate(activity, R.layout.nxp_second_password_verify_view, null);
	}


	// View 초기화합니다.
	@Override
	protected void initView() {
		// Must exist before setPasswordView fills it and before any text change reaches
		// onTextChanged.
		passwordViewList = new ArrayList<ImageView>();

		titleTextView = (TextView) findViewById(R.id.nxp_second_password_verify_title);
		errorTextView = (TextView) findViewById(R.id.nxp_second_password_verify_description_or_error);

		closeImageButton = (ImageButton) findViewById(R.id.nxp_second_password_verify_close);
		closeImageButton.setOnClickListener(onClickListener);

		changePasswordButton = (TextView) findViewById(R.id.nxp_second_password_verify_change_password);
		changePasswordButton.setOnClickListener(onClickListener);

		passwordLayout = (LinearLayout) findViewById(R.id.nxp_second_password_password_view);
		passwordEditText = (NXPPasswordEditText) findViewById(R.id.nxp_second_password_verify_password_edit_text);

		// This view is its own TextWatcher: onTextChanged recolors dots and afterTextChanged
		// triggers verification.
		passwordEditText.addTextChangedListener(this);
		passwordEditText.setOnBackPressListener(new NXPPasswordEditText.OnBackPressListener() {
			@Override
			public void onBackPress() {
				// Back key on the edit text is handled like the system back key, as a cancel
				// through the presenter.
				onBackPressed();
			}
		});
		passwordEditText.setOnEnterKeyEventListener(new NXPPasswordEditText.OnEnterKeyEventListener() {
			@Override
			public void onEnterKeyEvent() {
				// Enter is only logged, so the keyboard stays up and verification still waits for
				// six characters.
				NXLog.debug("Enter key event : user action - not dismiss soft keyboard");
			}
		});
		// Caps the input at PASSWORD_MAX_LENGTH, so indexes derived from its length stay below
		// six.
		passwordEditText.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH)
		});
		passwordEditText.requestFocus();

		// 비밀번호 View 처리
		setPasswordView();
	}


	// Configuration 변경 이벤트 발생시 호출합니다.
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Reapplies margins for the new orientation with the saved view type, which also repaints
		// the dots and requests the keyboard again.
		setDefaultDisplayUI(newConfig.orientation, viewType);
	}


	// Presenter 지정합니다.
	@Override
	public void setPresenter(NXPSecondPasswordVerifyContract.Presenter presenter) {
		verifyPresenter = presenter;
	}


	// Fragment 지정합니다.
	@Override
	public void setFragment(Fragment fragment) {
		// The fragment must be a NXPSecondPasswordDialog or the cast throws; onDismiss relies on
		// it.
		secondPasswordDialog = (NXPSecondPasswordDialog) fragment;
	}


	// View 객체 반환합니다.
	@Override
	public View getView() {
		return this;
	}


	// Dialog dismiss 수행합니다.
	@Override
	public void onDismiss() {
		secondPasswordDialog.dismiss();
	}


	// 시스템 Back key 이벤트 발생시 호출합니다.
	@Override
	public void onBackPressed() {
		verifyPresenter.onCancel();
	}


	// 화면 방향에 따른 UI를 설정합니다.
	@Override
	public void setDefaultDisplayUI(int orientation, int viewType) {
		this.viewType = viewType;

		switch (orientation) {
			// 세로 화면
			case Configuration.ORIENTATION_PORTRAIT:
				// Copies the current params so only the bottom margin changes: 40dp under the dots
				// in portrait, none in landscape.
				LinearLayout.LayoutParams portraitParam = new LinearLayout.LayoutParams(passwordLayout.getLayoutParams());
				portraitParam.bottomMargin = NXGraphicUtil.dipToPix(getContext(), 40.0);

				passwordLayout.setLayoutParams(portraitParam);

				break;

			// 가로 화면
			case Configuration.ORIENTATION_LANDSCAPE:
				LinearLayout.LayoutParams landscapeParam = new LinearLayout.LayoutParams(passwordLayout.getLayoutParams());
				landscapeParam.bottomMargin = 0;

				passwordLayout.setLayoutParams(landscapeParam);

				break;
		}

		// The sub-description and error colors are the same for both view types.
		subDescriptionTextColor = getColor(R.color.nxp_color_black_normal);
		errorTextColor = getColor(R.color.nxp_color_red_normal);

		if (viewType == VIEW_TYPE_UNREGISTER) {
			// 2차 비밀번호 미등록 Layout 설정
			setBackgroundColor(getColor(R.color.nxp_color_white_normal));
			titleTextView.setTextColor(getColor(R.color.nxp_color_black_normal));

			changePasswordButton.setTextColor(getColorStateList(R.color.common_text_button_black_selector));
			changePasswordButton.setBackgroundColor(getColor(R.color.nxp_color_white_normal));
			closeImageButton.setBackgroundColor(getColor(R.color.nxp_color_white_normal));

			closeImageButton.setImageDrawable(getDrawable(R.drawable.common_titlebar_close_btn_selector));
			passwordViewEnabledColor = getColor(R.color.second_password_verify_black_view_enabled);
			passwordViewDisabledColor = getColor(R.color.second_password_verify_black_view_disabled);

		} else {
			// 2차 비밀번호 등록 Layout 설정
			passwordViewEnabledColor = getColor(R.color.second_password_verify_white_view_enabled);
			passwordViewDisabledColor = getColor(R.color.second_password_verify_white_view_disabled);
		}

		// All dots are reset to disabled, then one is relit per character already typed, so after
		// rotation a three-character input still shows three lit dots.
		setAllPasswordViewColor(passwordViewDisabledColor);

		// 2차 비밀번호 입력 View 상태 변경
		if (passwordViewList != null || !passwordViewList.isEmpty()) {
			for (int i = 0; i < (passwordEditText.length()); i++) {
				setTargetPasswordViewColor(passwordViewList.get(i), passwordViewEnabledColor);
			}
		}

		// The keyboard is requested at the end of every layout setup, including after rotation.
		showSoftKeyboard();
	}


	// 상단의 제목 텍스트 설정합니다.
	@Override
	public void setTitle(String string) {
		titleTextView.setText(string);
	}


	// 에러 메시지 텍스트 설정합니다.
	@Override
	public void setErrorText(String string) {
		// A value NXStringUtil.isNull accepts clears and collapses the text view; anything else is
		// shown in the error color.
		if (NXStringUtil.isNull(string)) {
			errorTextView.setText("");
			errorTextView.setVisibility(GONE);
		} else {
			errorTextView.setTextColor(errorTextColor);
			errorTextView.setText(string);
			errorTextView.setVisibility(VISIBLE);
		}
	}


	// Sub-Description 텍스트를 설정합니다.
	@Override
	public void setSubDescriptionText(String string) {
		subDescriptionText = string;
		// The same text view carries errors; the color switch marks the text as a description
		// rather than an error.
		errorTextView.setTextColor(subDescriptionTextColor);
		errorTextView.setText(subDescriptionText);
		errorTextView.setVisibility(VISIBLE);
	}


	// 비밀번호 변경 버튼 텍스트 설정합니다.
	@Override
	public void setChangePasswordButtonText(String string) {
		changePasswordButton.setText(string);
	}


	// 소프트 키보드 노출합니다.
	@Override
	public void showSoftKeyboard() {
		// The request is posted to the edit text with a 50 ms delay instead of being run directly.
		passwordEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(passwordEditText, 0);
			}
		}, 50);
	}


	// 소프트 키보드 숨김 처리합니다.
	@Override
	public void hideSoftKeyboard() {
		passwordEditText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly.
				imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 50);
	}


	// 입력된 비밀번호 초기화합니다.
	@Override
	public void resetInputPassword() {
		// Clearing the text fires onTextChanged with length 0, which dims only dot 0, so every dot
		// is reset here as well.
		passwordEditText.setText("");
		setAllPasswordViewColor(passwordViewDisabledColor);
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// If no dots were found there is nothing to paint.
		if (passwordViewList == null || passwordViewList.isEmpty()) {
			return;
		}

		int inputCount = s.length();

		// With empty input only dot 0 is dimmed; resetInputPassword covers the rest.
		if (inputCount == 0) {
			setTargetPasswordViewColor(passwordViewList.get(inputCount), passwordViewDisabledColor);
		} else {
			// From one to five characters, the error is replaced by the sub-description, or hidden
			// if there is none, so a failed attempt's message goes away once the user retypes.
			if (inputCount <= 5) {
				if (NXStringUtil.isNull(subDescriptionText)) {
					setErrorText("");
					errorTextView.setVisibility(GONE);
				} else {
					setSubDescriptionText(subDescriptionText);
				}
			}
			// Lights the dot of the last character and dims the next one, which also covers
			// deletion: going from 4 to 3 characters lights index 2 and dims index 3.
			setTargetPasswordViewColor(passwordViewList.get(inputCount - 1), passwordViewEnabledColor);

			if (inputCount < PASSWORD_MAX_LENGTH) {
				setTargetPasswordViewColor(passwordViewList.get(inputCount), passwordViewDisabledColor);
			}
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		// Verification fires once the sixth character arrives; the length filter blocks any
		// further input.
		if (s.length() == PASSWORD_MAX_LENGTH) {
			verifyPresenter.onVerifySecondPassword(s.toString());
		}
	}


	// 전체 비밀번호 View 리스트를 생성합니다.
	private void setPasswordView() {
		// Each child of passwordLayout must be an ImageView or the cast throws.
		for (int i = 0; i < passwordLayout.getChildCount(); i++) {
			ImageView passwordView = (ImageView) passwordLayout.getChildAt(i);
			passwordViewList.add(passwordView);
		}
	}


	// 전달받은 비밀번호 View 색상을 변경합니다.
	private void setTargetPasswordViewColor(ImageView passwordView, int targetColor) {
		// Dot backgrounds must be GradientDrawable shapes; setColor changes their fill.
		GradientDrawable shapeDrawable = (GradientDrawable) passwordView.getBackground();
		shapeDrawable.setColor(targetColor);
	}


	// 전체 비밀번호 View 색상을 변경합니다.
	private void setAllPasswordViewColor(int targetColor) {
		for (ImageView passwordView : passwordViewList) {
			GradientDrawable shapeDrawable = (GradientDrawable) passwordView.getBackground();
			shapeDrawable.setColor(targetColor);
		}
	}


	/**
	 * These helpers resolve resources through this view's context.
	 */
	private int getColor(int resId) {
		return NXResourcesUtil.getColorByResId(getContext(), resId);
	}


	private ColorStateList getColorStateList(int resId) {
		return NXResourcesUtil.getColorStateListByResId(getContext(), resId);
	}


	private Drawable getDrawable(int resId) {
		return NXResourcesUtil.getDrawableByResId(getContext(), resId);
	}


	// ClickListener
	private NXClickListener onClickListener = new NXClickListener() {
		@Override
		protected void onSwallowClick(View v) {
			// The keyboard is hidden before either action; a click on any other id only hides the
			// keyboard.
			int targetViewId = v.getId();

			// 키보드 숨김 처리
			hideSoftKeyboard();

			if (targetViewId == R.id.nxp_second_password_verify_change_password) {
				verifyPresenter.showChangePasswordView();
			} else if (targetViewId == R.id.nxp_second_password_verify_close) {
				verifyPresenter.onCancel();
			}
		}
	};
}
