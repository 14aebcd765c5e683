/*
 * Notification center screen that slides in from the right, fetches notifications with API request
 * 23, and slides out before finishing. Each request sends the serial number of the last
 * notification loaded. On completion, the list and a state byte are read from the shared
 * AccountSession, and that state decides whether reaching the list end fetches another page or
 * shows a toast. The refresh button restarts from serial zero. The back and left areas get their
 * click listener only from an entry-animation callback. RESULT_OK is returned once any load has
 * completed.
 */
package com.callalin.handsplus.notificationcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.a.a.i;
import com.callalin.handsplus.AccountSession;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.CustomToast;
import com.callalin.handsplus.network.NHPAPI;
import com.callalin.handsplus.struct.PushNotificationInfo;

import java.util.HashMap;
import java.util.List;

public class NHPNotificationCenterActivity extends NHPActivity {
	private final int animDuration = 300;
	private LayoutInflater inflater;
	private View footerView;

	private View alarmCenterLayout;
	private View leftLayout;
	private View backLayout;

	private View progressLayout;
	private View refreshLayout;
	private Button refreshButton;

	private View emptyLayout;
	private View footerProgressLayout;

	private ListView listView;
	private NotificationAdapter adapter;

	/**
	 * Copied from AccountSession after each completed load. A value of 1 lets the list end trigger
	 * another fetch and adds the footer; 0 makes reaching the end show a toast instead.
	 */
	private byte listState;

	/**
	 * Starts true so that no scroll-triggered load can begin before the first request completes.
	 */
	private boolean loadingMore = true;       // 리스트 끝까지 스크롤했을 때 추가된 아이템을 가져오는 중인지 아닌지 상태값.

	private int screenWidth;                  // 애니메이션 출력을 위한 스크린 너비 변수.

	/**
	 * Zero asks from the start; the refresh button resets it to zero.
	 */
	private long lastSerialNumber;            // 마지막으로 가져온 알람 시리얼넘버값을 저장.
	private boolean loaded;                   // 알림센터 데이터를 한번 이상 로딩했는지 상태값.
	/**
	 * Set by the first exit animation so that repeated back presses do not start it again.
	 */
	private boolean closing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_notification_center_layout);

		this.initViews();
		this.initListeners();
		this.initData();

		this.playEnterAnimation();
	}

	private void initViews() {
		inflater = LayoutInflater.from(NHPNotificationCenterActivity.this);
		// Inflated without a parent and added to the list only after a load reports that more
		// pages remain.
		footerView = inflater.inflate(R.layout.listitem_notification_center_footer, null);
		footerProgressLayout = footerView.findViewById(R.id.noti_proress_layout);

		listView = (ListView) findViewById(R.id.alarm_center_listView);
		alarmCenterLayout = findViewById(R.id.alarm_center_layout);
		backLayout = findViewById(R.id.back_layout);
		leftLayout = findViewById(R.id.left_layout);
		progressLayout = findViewById(R.id.progress_layout);
		refreshLayout = findViewById(R.id.refresh_layout);
		refreshButton = (Button) refreshLayout.findViewById(R.id.refresh_btn);
		emptyLayout = findViewById(R.id.empty_layout);
	}

	private void initListeners() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// Updated in onScroll and read when scrolling settles, so the toast appears once the
			// list stops at its end.
			boolean atListEnd = false;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					if (atListEnd) {
						if (listState == 0) {
							CustomToast.makeText(NHPNotificationCenterActivity.this, R.string.notification_center_scroll_end, Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				atListEnd = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

				// totalItemCount includes the footer once it is added. For example, with 20 rows
				// plus the footer, the total is 21, and this fires when position 20 is visible.
				if (visibleItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1) {
					if (listState == 1 && !loadingMore) {
						// Set before the request so that further scroll callbacks during it cannot
						// start a duplicate fetch.
						loadingMore = true;
						footerProgressLayout.setVisibility(View.VISIBLE);
						// No full-screen progress and no scroll to top; only the footer spinner
						// shows.
						loadNotifications(false, false);
					}
				}
			}
		});

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					adapter.clearItems();
					adapter.notifyDataSetChanged();
				}
				// Together with clearing the adapter, this makes the request fetch from the first
				// notification again.
				lastSerialNumber = 0;
				loadNotifications(true, true);
			}
		});
	}

	private void initData() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		this.loadNotifications(true, false);
	}

	private void loadNotifications(final boolean showProgress, final boolean scrollToTop) {
		if (showProgress) {
			progressLayout.setVisibility(View.VISIBLE);
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		// Tells the server where the previous page ended.
		params.put("apiparam_last_sn", lastSerialNumber);

		new NHPAPI(this).request(23, params, new NHPAPI.NHPAPIListener() {
			@Override
			public void onError(int code, String msg) {

				if (showProgress) {
					progressLayout.setVisibility(View.GONE);
				}
				refreshLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);

				// Every other error code goes to handleApiError; for this one, only the refresh
				// view is shown.
				if (code != -999999107) {
					NHPNotificationCenterActivity.this.handleApiError(code, msg);
				}
			}

			@Override
			public void onComplete() {
				// Set on any completed load; it decides whether exiting reports RESULT_OK.
				loaded = true;

				if (showProgress) {
					progressLayout.setVisibility(View.GONE);
				}
				listView.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);

				List<PushNotificationInfo> notifications = AccountSession.getInstance().notifications;
				// Cleared so that the next scroll to the end can fetch again.
				loadingMore = false;
				listState = AccountSession.getInstance().notificationListState;

				if (notifications != null && notifications.size() > 0) {
					listView.setVisibility(View.VISIBLE);

					// The next request continues after the nSN of the last item now held.
					lastSerialNumber = notifications.get(notifications.size() - 1).nSN;

					// The footer is added at most once, even across several loads.
					if (listState == 1 && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
				} else if (showProgress) {
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}

				// The adapter is created lazily on the first completed load.
				if (adapter == null) {
					adapter = new NotificationAdapter(NHPNotificationCenterActivity.this);
					listView.setAdapter(adapter);
				}

				footerProgressLayout.setVisibility(View.GONE);

				adapter.setItems(notifications);
				adapter.notifyDataSetChanged();

				if (scrollToTop) {
					// Only a refresh jumps back to the first row.
					listView.setSelection(0);
				}
			}
		});
	}

	private void playEnterAnimation() {
		com.a.a.c animatorSet = new com.a.a.c();
		// Starts 90% of the screen width to the right; on a 1080 px screen that is 1080 - 108 =
		// 972 px. It slides to 0 while fading in.
		animatorSet.a(i.a(alarmCenterLayout, "translationX", new float[]{screenWidth - screenWidth / 10, 0.0F}),
				i.a(alarmCenterLayout, "alpha", new float[]{0.0F, 1.0F}));
		animatorSet.a(new com.a.a.a_2.a_3() {
			@Override
			public void a(com.a.a.a_2 animation) {

			}

			@Override
			public void b(com.a.a.a_2 animation) {
				// Until this callback runs, the back and left areas have no click listener, so
				// taps on them do nothing.
				leftLayout.setOnClickListener(backClickListener);
				backLayout.setOnClickListener(backClickListener);
			}

			@Override
			public void c(com.a.a.a_2 animation) {

			}
		});
		animatorSet.b(animDuration);
		animatorSet.a();
	}

	private void playExitAnimation() {
		if (!closing) {
			closing = true;
			com.a.a.c animatorSet = new com.a.a.c();
			animatorSet.a(i.a(alarmCenterLayout, "alpha", new float[]{1.0F, 0.0F}),
					i.a(alarmCenterLayout, "translationX", new float[]{0.0F, screenWidth}));
			animatorSet.a(new com.a.a.a_2.a_3() {
				@Override
				public void a(com.a.a.a_2 animation) {

				}

				@Override
				public void b(com.a.a.a_2 animation) {
					// If no load ever completed, the default result is left in place.
					if (loaded) {
						setResult(RESULT_OK);
					}
					finish();
					// The system transition is turned off because the custom slide has already
					// played.
					overridePendingTransition(0, 0);
				}

				@Override
				public void c(com.a.a.a_2 animation) {

				}
			});
			animatorSet.b(animDuration);
			animatorSet.a();
		}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.back_layout || id == R.id.left_layout) {
				playExitAnimation();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The back key goes through the same exit animation instead of finishing at once.
		playExitAnimation();
	}
}
