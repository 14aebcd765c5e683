/*
 * Custom linear layout for entering a device-link code split across four boxes, each taking up to
 * four letters or digits and turning them to upper case. Filling a box moves focus to the next box
 * that is not yet full. When every box after the filled one is already full, the confirm button is
 * enabled instead, and shortening any box below four characters disables it again and hides the
 * error text. getLinkCode joins the boxes in order, and clicks other than close go to one listener
 * and also hide the soft keyboard.
 */
package kr.co.callalin.toy.android.ui.auth.accountmenu.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.core.log.NXLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.R;
import kr.co.callalin.toy.android.ui.auth.accountmenu.interfaces.NXPAccountMenuOnClickListener;
import kr.co.callalin.toy.android.ui.common.NXPEditText;
import kr.co.callalin.toy.android.ui.util.NXPPatternFilter;
import kr.co.callalin.utility.StringUtil;

public class NXPAccountMenuConfirmCodeView extends NXPLinearLayout
                                        implements NXPAccountMenuOnClickListener
                                        ,NXPEditText.NXPTextWatcher {

    private TextView linkOtherDeviceCodeDescription;
    private TextView linkOtherDeviceErrorCdoe;
    private Button linkOtherDeviceButton;

    /**
     * Box ids in entry order; this order drives focus movement and the order in which getLinkCode
     * joins the text.
     */
    private List<Integer> linkCodeIdList = Arrays.asList(R.id.account_menu_link_code1,
            R.id.account_menu_link_code2,
            R.id.account_menu_link_code3,
            R.id.account_menu_link_code4);
    private List<NXPEditText> linkCodeEditTextList;

    /**
     * Characters per box, used both by the length filter and to decide when a box counts as full.
     */
    private static final int LENGTH_FILTER_SIZE = 4;

    private View.OnClickListener closeButtonClickListener;
    private View.OnClickListener buttonClickListener;


    private NXClickListener onSwallowClickListener = new NXClickListener() {
		@Override
		protected void onSwallowClick(View view) {

			int id = view.getId();

			if(id == R.id.closeBtn)
			{
				if(closeButtonClickListener != null){
					closeButtonClickListener.onClick(view);
				}
			}else{
                if(buttonClickListener != null){
                    buttonClickListener.onClick(view);
                }
                // Every click except close also hides the soft keyboard through the root view's
                // window token.
                View rootView = getRootView();
                if(rootView != null){
                    InputMethodManager imm = (InputMethodManager)rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(),0);
                }
			}
		}
	};

	public NXPAccountMenuConfirmCodeView(Context context) {
		super(context);
	}

	public NXPAccountMenuConfirmCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getContext());

        TextView title = (TextView)findViewById(R.id.title);
        if(title != null){
            title.setText(localeManager.getString(R.string.npres_account_menu_add_device_btn));
        }

        linkOtherDeviceCodeDescription = (TextView)findViewById(R.id.account_menu_link_other_device_code_desc);
	    if(linkOtherDeviceCodeDescription != null){
            linkOtherDeviceCodeDescription.setText(localeManager.getString(R.string.npres_account_menu_receive_link_other_device_code_desc));
        }

	    linkOtherDeviceErrorCdoe = (TextView)findViewById(R.id.account_menu_link_other_device_error_code);

        linkOtherDeviceButton = (Button)findViewById(R.id.account_menu_link_other_device_code_btn);
        if(linkOtherDeviceButton != null){
            linkOtherDeviceButton.setText(localeManager.getString(R.string.confirm));
            linkOtherDeviceButton.setOnClickListener(onSwallowClickListener);
        }

        View backView = findViewById(R.id.backBtn);
		if(backView != null)
			backView.setOnClickListener(onSwallowClickListener);
		
		View closeView = findViewById(R.id.closeBtn);
		if(closeView != null)
			closeView.setOnClickListener(onSwallowClickListener);

        // Pattern 지정
        NXPPatternFilter patternFilter = new NXPPatternFilter("^[a-zA-Z0-9]+$");
        // Length 지정
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(LENGTH_FILTER_SIZE);
        //대문자 전환
        InputFilter.AllCaps toUpperCaseFilter = new InputFilter.AllCaps();
        // Filters run in array order on each edit: the pattern filter, then the four-character
        // limit, then conversion to upper case; all four boxes share this one array.
        InputFilter[] inputFilters = new InputFilter[]{patternFilter, lengthFilter, toUpperCaseFilter};

        linkCodeEditTextList = new ArrayList<NXPEditText>();
        // Boxes absent from the layout are logged and skipped, so linkCodeEditTextList can hold
        // fewer than four entries; focus goes to the first box only when it exists.
        for(int i = 0; i < linkCodeIdList.size(); i++){
            NXPEditText linkCodeEditText = (NXPEditText)findViewById(linkCodeIdList.get(i));
            if(linkCodeEditText == null){
                NXLog.debug("linkCode TextView not found.");
                continue;
            }

            linkCodeEditText.setFilters(inputFilters);
            // Registering this view as the watcher routes every edit through afterTextChanged
            // along with the edited box.
            linkCodeEditText.setTextWatcher(this);
            linkCodeEditTextList.add(linkCodeEditText);
            if(i == 0){
                linkCodeEditText.requestFocus();
            }
        }
	}

    @Override
    public void setOnClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
	public void setCloseButtonClickListener(View.OnClickListener closeButtonClickListener) {
		this.closeButtonClickListener = closeButtonClickListener;	
	}

    public void setRestorelinkOtherDeviceButtonEnable(boolean enable){
        if(linkOtherDeviceButton == null){
            return;
        }
        linkOtherDeviceButton.setEnabled(enable);
    }

    /**
     * Joins the boxes' text in list order with no separator; for example A1B2, C3D4, E5F6 and G7H8
     * give A1B2C3D4E5F6G7H8. Needs initView to have built the list.
     */
    public String getLinkCode(){
        StringBuilder linkCodeStringBuilder = new StringBuilder();
        for(EditText editText : linkCodeEditTextList){
            linkCodeStringBuilder.append(editText.getText());
        }
        return linkCodeStringBuilder.toString();
    }

    public void setErrorText(String errorString){
        // Text that StringUtil.isNull rejects leaves the error line unchanged.
        if(StringUtil.isNull(errorString)){
            return;
        }
        if(linkOtherDeviceErrorCdoe != null){
            setErrorDescriptionVisibility(View.VISIBLE);
            linkOtherDeviceErrorCdoe.setText(errorString);
        }
    }

    public void setErrorDescriptionVisibility(int visibility){
        if(linkOtherDeviceErrorCdoe != null){
            linkOtherDeviceErrorCdoe.setVisibility(visibility);
        }
    }


    /**
     * Walks forward from the given box to the first one that is not full and focuses it with the
     * cursor at the end; when no box is left, the confirm button is enabled instead. For example,
     * filling box 1 while box 2 already holds four characters recurses from box 2 and focuses box
     * 3.
     */
    private void requestNextViewFocus(View view){
        int currentViewIndex = linkCodeEditTextList.indexOf(view);
        NXLog.debug("current TextView index:" + currentViewIndex);
        // A view that is not in the list, index -1, is ignored.
        if(currentViewIndex == -1){
            return;
        }
        try {
            // The bound check keeps get within range, and the recursion ends because each call
            // moves one index forward.
            if(currentViewIndex+1 < linkCodeEditTextList.size()){
                NXPEditText nextView = linkCodeEditTextList.get(currentViewIndex+1);

                // 다음 editText가 이미 가득 찬 경우 그 다음 editText로 이동
                if(nextView.getText().length() == LENGTH_FILTER_SIZE){
                    requestNextViewFocus(nextView);
                }else{
                    nextView.requestFocus();
                    nextView.setSelection(nextView.getText().length());
                }
            }else{
                setRestorelinkOtherDeviceButtonEnable(true);
            }
        }catch(IndexOutOfBoundsException exception){
            NXLog.error("exception:" + exception.toString());
        }
    }


    @Override
    public void beforeTextChanged(View view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(View view, Editable s) {
        // For example, deleting one character from a full box leaves three, which disables confirm
        // and hides the error; typing a fourth character instead moves focus on.
        if(view instanceof TextView){
            TextView textView = (TextView)view;
            int textViewLength = textView.getText().length();
            if(textViewLength < LENGTH_FILTER_SIZE){
                setRestorelinkOtherDeviceButtonEnable(false);
                setErrorDescriptionVisibility(View.GONE);
            }else{
                requestNextViewFocus(view);
            }
        }
    }
}
