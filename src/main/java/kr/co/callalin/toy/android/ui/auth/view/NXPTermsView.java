/*
 * Builds the terms agreement screen: a title, a scrolling list of terms rows, agree and start
 * buttons, and a close button. initView hides the back button, wires the fixed buttons to one
 * shared click listener and creates termsItemList. setTermsList must come after that, because it
 * adds each row to both the container and that list. Each row's listeners capture its NXToyTerm
 * and row, so checkbox and view-terms taps go straight to the matching listener with that term.
 * All listeners are read when a click happens, so the setters may be called before or after
 * setTermsList.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.NXLog;
import com.callalin.core.session.model.NXToyTerm;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.common.NPScrollView;

public class NXPTermsView extends NXPLinearLayout {

    private TextView titleTextView;
    private AppCompatButton rightButton;
    private Button leftButton;
    private ImageButton closeButton;

    private NXPTermsViewContentsButtonClickListener termsViewContentsButtonClickListener;
    private NXPTermsAgreementButtonClickListener termsAgreementButtonClickListener;
    private NXPTermsAgreementStateChangeListener termsAgreementStateChangeListener;
    private View.OnClickListener closeButtonClickListener;

    private List<NXPTermsItem> termsItemList;

    /**
     * The early return covers all three buttons, so a close tap reaches closeButtonClickListener
     * only when an agreement listener is also set.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        protected void onSwallowClick(View view) {

            if (termsAgreementButtonClickListener == null) {
                NXLog.debug("NXPTermsAgreementButtonClickListener is null");
                return;
            }

            int viewId = view.getId();
            // The view with id npterms_agree_all is rightButton and reports onRightButtonClick.
            // npterms_agree_and_start is leftButton and reports onLeftButtonClick.
            if (viewId == R.id.npterms_agree_all) {
                termsAgreementButtonClickListener.onRightButtonClick();
            } else if (viewId == R.id.npterms_agree_and_start) {
                termsAgreementButtonClickListener.onLeftButtonClick();
            } else if(viewId == R.id.closeBtn) {

                if (closeButtonClickListener == null) {
                    NXLog.debug("CloseButtonClickListener is null");
                }else{
                    closeButtonClickListener.onClick(view);
                }

            }
        }
    };

    public NXPTermsView(Context context) {
        super(context);
    }

    public NXPTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPTermsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    protected void initView() {

        // INVISIBLE rather than GONE, so the hidden back button still takes up its space in the
        // header.
        View v = findViewById(R.id.backBtn);
        v.setVisibility(View.INVISIBLE);

        titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setMaxLines(2);

        rightButton = (AppCompatButton) findViewById(R.id.npterms_agree_all);
        rightButton.setOnClickListener(onSwallowClickListener);
        // The right button's text shrinks in 1sp steps from 14sp down to 3sp to fit the button.
        rightButton.setAutoSizeTextTypeUniformWithConfiguration(3, 14, 1, TypedValue.COMPLEX_UNIT_SP);

        leftButton = (Button) findViewById(R.id.npterms_agree_and_start);
        leftButton.setOnClickListener(onSwallowClickListener);


        closeButton = (ImageButton)findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(onSwallowClickListener);

        // Created here, not in a field initializer, so setTermsList and
        // setAllCheckBoxBackgroundResource need initView to have run first.
        termsItemList = new ArrayList<>();

    }

    private NXPTermsItem createTermsItem(final NXToyTerm terms, NXLocale.COUNTRY country) {

        // The root of nxp_terms_view_item must be an NXPTermsItem, or this cast fails.
        final NXPTermsItem termsItem = (NXPTermsItem) View.inflate(getContext(), R.layout.nxp_terms_view_item, null);

        String string = "";

        // Only Korea gets a prefix: optional == 1 gives the optional label in parentheses, and any
        // other value gives the required label. For example, a required term titled "Privacy"
        // shows as "(<required label>) Privacy". Other countries show the bare title.
        if (country == NXLocale.COUNTRY.Korea) {
            if (terms.optional == 1) {
                string = String.format("(%s) ", getContext().getResources().getString(R.string.npterms_optional));
            } else {
                string = String.format("(%s) ", getContext().getResources().getString(R.string.npterms_required));
            }
        }

        termsItem.setTermsTitle(string + terms.title);
        // The row carries its term as a tag, so callers holding only the row can find its
        // NXToyTerm.
        termsItem.setTag(terms);

        termsItem.setOnCheckBoxClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick(View view) {
                if (termsAgreementStateChangeListener != null) {
                    termsAgreementStateChangeListener.onCheckBoxClick(terms, termsItem);
                }
            }
        });

        termsItem.setOnTermsViewButtonClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick(View view) {
                if (termsViewContentsButtonClickListener != null) {
                    // Passes the term's own title, without the Korea prefix, along with its
                    // termID.
                    termsViewContentsButtonClickListener.onShowTerms(terms.title, terms.termID);
                }
            }
        });
        return termsItem;
    }

    public void setOnCloseButtonClickListener(View.OnClickListener onCloseButtonClickListener) {
        closeButtonClickListener = onCloseButtonClickListener;
    }

    public void setTermsAgreementStateChangeListener(NXPTermsAgreementStateChangeListener stateChangeListener) {
        termsAgreementStateChangeListener = stateChangeListener;
    }

    public void setTermsAgreementButtonClickListener(NXPTermsAgreementButtonClickListener buttonClickListener) {
        termsAgreementButtonClickListener = buttonClickListener;
    }

    public void setTermsViewContentButtonClickListener(NXPTermsViewContentsButtonClickListener clickListener) {
        termsViewContentsButtonClickListener = clickListener;
    }

    public void setTermsList(List<NXToyTerm> termsList, NXLocale.COUNTRY country) {
        NXLog.debug("setTermsList :" + termsList);

        // When the list is null or empty, terms_layout is never made visible.
        if (termsList == null || termsList.isEmpty()) {
            NXLog.debug("setTermsList is null");
            return;
        }

        LinearLayout termsLinearLayout = (LinearLayout) findViewById(R.id.npterms_terms);
        // Rows are appended, never replaced, so a repeated call adds duplicate rows to both the
        // screen and termsItemList.
        for (NXToyTerm term : termsList) {
            NXPTermsItem termsItem = createTermsItem(term, country);
            termsLinearLayout.addView(termsItem);
            termsItemList.add(termsItem);
        }

        NPScrollView scrollview = (NPScrollView)findViewById(R.id.terms_list_scrollview);
        if(scrollview != null) {
            scrollview.setScrollEnabled(true);
        }

        findViewById(R.id.terms_layout).setVisibility(View.VISIBLE);
    }

    public void setTitleText(String titleText) {
        if (titleTextView != null) {
            titleTextView.setText(titleText);
        }
    }

    public void setCloseButtonVisibility(int visibility) {
        if (closeButton != null) {
            closeButton.setVisibility(visibility);
        }
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
        }
    }

    public void setRightButtonEnabled(boolean enabled) {
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }

    public void setLeftButtonText(String text) {
        if (leftButton != null) {
            leftButton.setText(text);
        }
    }

    public void setLeftButtonEnabled(boolean enabled) {
        if (leftButton != null) {
            leftButton.setEnabled(enabled);
        }
    }

    /**
     * Applies to every row added so far, for example to show all terms checked after the right
     * button is pressed.
     */
    public void setAllCheckBoxBackgroundResource(int resID) {
        for (NXPTermsItem termsItem : termsItemList) {
            termsItem.setCheckBoxBackgroundResource(resID);
        }
    }

    public interface NXPTermsViewContentsButtonClickListener {
        public void onShowTerms(String title, int termID);
    }

    public interface NXPTermsAgreementButtonClickListener {
        public void onLeftButtonClick();

        public void onRightButtonClick();
    }

    public interface NXPTermsAgreementStateChangeListener {
        /**
         * Gets the row as well as the term, so the listener can restyle just that row's checkbox.
         */
        public void onCheckBoxClick(NXToyTerm terms, NXPTermsItem termsItem);
    }
}
