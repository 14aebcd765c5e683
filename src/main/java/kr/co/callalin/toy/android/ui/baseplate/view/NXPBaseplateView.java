/*
 * Shows a title, a close button and a grid of plate cells inside a scroll view. setBaseplateInfo
 * adds one cell per plate entry. Each cell stores its entry as its view tag and gets an icon from
 * its code and a background from its position. One shared click listener sends close-button clicks
 * to the close listener and cell clicks to the item listener. Both listener fields are read only
 * at click time, so they can be set before or after the cells are built.
 */
package kr.co.callalin.toy.android.ui.baseplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.log.NXLog;

import kr.co.callalin.mdev.android.view.NXPLinearLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;
import kr.co.callalin.toy.android.ui.common.NPScrollView;

public class NXPBaseplateView extends NXPLinearLayout {

    private GridLayout baseplateContanier;

    private NPScrollView scrollview;

    private TextView titleTextView;

    private View.OnClickListener closeButtonClickListener;

    private BaseplateItemClickListener itemClickListener;

    public interface BaseplateItemClickListener {
        void onItemClick(NXToyPlateInfo item);
    }

    public NXPBaseplateView(Context context) {
        super(context);
    }

    public NXPBaseplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBaseplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clicks are told apart by view id. A view other than the close button counts as an item only
     * when its tag is an NXToyPlateInfo, and item clicks are dropped while no item listener is
     * set.
     */
    private NXClickListener onSwallowClickListener = new NXClickListener() {
        @Override
        protected void onSwallowClick(View v) {
            if (v.getId() == R.id.closeBtn) {
                if (closeButtonClickListener != null) {
                    closeButtonClickListener.onClick(v);
                }
            } else if(itemClickListener != null){
                Object tag = v.getTag();
                NXLog.debug("NXPBasePlateItem tag info:" + tag);
                if(tag instanceof NXToyPlateInfo){
                    itemClickListener.onItemClick((NXToyPlateInfo) tag);
                }
            }
        }
    };

    @Override
    protected void initView()    {
        baseplateContanier = (GridLayout) findViewById(R.id.baseplate_container);
        scrollview = (NPScrollView)findViewById(R.id.baseplate_scrollview);
        titleTextView = (TextView) findViewById(R.id.title);

        // INVISIBLE hides the back button but keeps its layout space, so the title does not shift.
        View backBtn = findViewById(R.id.backBtn);

        if (backBtn != null)
            backBtn.setVisibility(INVISIBLE);

        View closeBtn = findViewById(R.id.closeBtn);
        if(closeBtn != null){
            closeBtn.setOnClickListener(onSwallowClickListener);
        }
    }

    public void setTitle(String title){
        if(titleTextView != null){
            titleTextView.setText(title);
        }
    }

    public void setOnCloseButtonClickListener(View.OnClickListener closeButtonClickListener){
        this.closeButtonClickListener = closeButtonClickListener;
    }

    public void setItemClickListener(BaseplateItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Cells are appended to the grid in list order, and the grid's column count decides the row
     * breaks; a null item list adds nothing.
     */
    public void setBaseplateInfo(NXToyBasePlate baseplateInfo){
        if(baseplateInfo.items !=null){
            int maxColumnCount = baseplateContanier.getColumnCount();

            int basePlateItemCount = baseplateInfo.items.size();

            NXLog.debug("columnCount:" + maxColumnCount + " , basePlateItem count:" + basePlateItemCount);

            for(int index = 0; index < basePlateItemCount; index++) {
                NXPBasePlateItem baseplateItem = createBasePlateItem(baseplateInfo.items.get(index));

                baseplateContanier.addView(baseplateItem);

                adjustBorderLine(baseplateItem, maxColumnCount, index);
            }
        }
    }

    /**
     * Chooses a background by position in a grid of maxColumnCount columns. With 3 columns, index
     * 0 gets type1, indexes 1 and 2 (the rest of the first row) get type2, indexes 3 and 6 (the
     * start of later rows) get type3, and indexes 4, 5 and 7 get type4.
     */
    private void adjustBorderLine(NXPBasePlateItem baseplateItem, int maxColumnCount, int basePlateItemIndex){
        if (basePlateItemIndex == 0) {
            baseplateItem.setBackgroundResource(R.drawable.baseplate_item_type1_selector);
        } else if (basePlateItemIndex < maxColumnCount) {
            baseplateItem.setBackgroundResource(R.drawable.baseplate_item_type2_selector);
        } else if (basePlateItemIndex%maxColumnCount == 0) {
            baseplateItem.setBackgroundResource(R.drawable.baseplate_item_type3_selector);
        } else {
            baseplateItem.setBackgroundResource(R.drawable.baseplate_item_type4_selector);
        }
    }

    public void setScrollEnabled(boolean scrollEnabled){
        if(scrollview != null){
            scrollview.setScrollEnabled(scrollEnabled);
        }
    }

    /**
     * The tag set here is what the shared click listener later passes to onItemClick.
     */
    public NXPBasePlateItem createBasePlateItem(NXToyPlateInfo basePlateInfo){
        NXPBasePlateItem baseplateItem = (NXPBasePlateItem) View.inflate(getContext(), R.layout.nxp_baseplate_view_item, null);

        baseplateItem.setTitle(basePlateInfo.title);
        baseplateItem.setIconResource(getBaseplateItemResouceIdByCode(basePlateInfo.code));
        baseplateItem.setOnClickListener(onSwallowClickListener);
        baseplateItem.setTag(basePlateInfo);

        return baseplateItem;
    }

    /**
     * Codes are matched without regard to case. "url" and "url_extern" share the link icon, and
     * any other code, including null, falls back to the meta icon.
     */
    private int getBaseplateItemResouceIdByCode(String code){
        return "notice".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_notice :
                "faq".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_faq:
                        "terms".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_terms:
                                "gameinfo".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_grade:
                                        "account".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_account :
                                                "cc".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_support :
                                                        "forum".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_forum :
                                                                "url".equalsIgnoreCase(code) ?  R.drawable.icon_baseplate_link :
                                                                        "url_extern".equalsIgnoreCase(code) ?  R.drawable.icon_baseplate_link :
                                                                                "meta_js".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_meta :
                                                                                        "game_data_migration_backup".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_backup :
                                                                                                "game_data_migration_restore".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_restore :
                                                                                                        "push_sms".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_push :
                                                                                                                "today".equalsIgnoreCase(code) ? R.drawable.icon_baseplate_today : R.drawable.icon_baseplate_meta;
    }
}
