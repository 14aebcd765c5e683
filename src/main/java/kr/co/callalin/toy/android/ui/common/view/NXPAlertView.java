/*
 * Alert view that fills in a title, a message and two buttons, and hands button clicks to
 * callbacks that callers supply. initView looks up the child views by id and gives both buttons
 * one shared click listener, which picks the stored positive or negative callback by the clicked
 * view's id. Each setter first checks its view field for null and does nothing while that field is
 * null; the title and button setters also log a debug line. Setting a title also shows or hides
 * the header separator along with it.
 */
package kr.co.callalin.toy.android.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.util.NXStringUtil;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.common.NXPAlertViewBase;
import kr.co.callalin.utility.StringUtil;

public class NXPAlertView extends NXPAlertViewBase {
	private View.OnClickListener positiveBtnClickListener;
	private View.OnClickListener negativeBtnClickListener;

	private TextView titleTextView;
	private TextView contentsTextView;
	private Button positiveButton;
	private Button negativeButton;

	private View headerSeperatorView;
	/**
	 * Both buttons share this listener. It reads the callback fields when a click happens, so a
	 * callback set after initView still takes effect, and a button whose callback is null does
	 * nothing.
	 */
	private NXClickListener onSwallowClickListener = new NXClickListener() {
		@Override protected void onSwallowClick(View v) {
			if (v.getId() == R.id.alert_btn_positive) {
				if (positiveBtnClickListener != null) {
					positiveBtnClickListener.onClick(v);
				}
			} else if (v.getId() == R.id.alert_btn_negative) {
				if (negativeBtnClickListener != null) {
					negativeBtnClickListener.onClick(v);
				}
			}
		}
	};

	public NXPAlertView(Context context) {
		super(context);
	}

	public NXPAlertView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NXPAlertView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The casts assume these ids name a TextView and Buttons in the inflated layout. Both buttons
	 * get the same listener, which tells them apart by id.
	 */
	@Override protected void initView() {
		titleTextView = (TextView) findViewById(R.id.alert_dialog_title);
		contentsTextView = (TextView) findViewById(R.id.alert_text_contents);
		headerSeperatorView = findViewById(R.id.alert_header_line);

		positiveButton = (Button) findViewById(R.id.alert_btn_positive);
		positiveButton.setOnClickListener(onSwallowClickListener);

		negativeButton = (Button) findViewById(R.id.alert_btn_negative);
		negativeButton.setOnClickListener(onSwallowClickListener);
	}

	/**
	 * The title and separator line are shown or hidden together: true gives VISIBLE, false gives
	 * GONE, so a hidden header takes no space.
	 */
	private void adjustHeaderView(boolean enable) {
		final int visibility = enable ? View.VISIBLE : View.GONE;
		if (titleTextView != null) {
			titleTextView.setVisibility(visibility);
		}
		if (headerSeperatorView != null) {
			headerSeperatorView.setVisibility(visibility);
		}
	}

	@Override public void setTitle(String title) {
		if (titleTextView == null) {
			NXLog.debug("titleTextview is null");
		} else {
			titleTextView.setText(title);
			// The text is always set, but the header stays visible only when the title passes
			// NXStringUtil.isNotNull; otherwise the title and separator become GONE.
			adjustHeaderView(NXStringUtil.isNotNull(title));
		}
	}

	@Override public void setMessage(String str) {
		if (contentsTextView == null) {
			return;
		}

		contentsTextView.setText(str);
	}

	@Override public void setNegativeButtonText(String str) {
		if (negativeButton == null) {
			NXLog.debug("negativeButton is null");
		} else if (StringUtil.isNotNull(str)) {
			negativeButton.setText(str);
			negativeButton.setVisibility(View.VISIBLE);
		}
	}

	@Override public void setNegativeButtonClickListener(final OnClickListener onClickListener) {
		this.negativeBtnClickListener = onClickListener;
	}

	@Override public void setPositiveButtonText(String str) {
		if (positiveButton == null) {
			NXLog.debug("positiveButton is null");
		} else if (StringUtil.isNotNull(str)) {
			// Unlike the negative button, the positive button's visibility is not changed here.
			positiveButton.setText(str);
		}
	}

	@Override public void setPositiveButtonClickListener(final OnClickListener onClickListener) {
		this.positiveBtnClickListener = onClickListener;
	}
}
