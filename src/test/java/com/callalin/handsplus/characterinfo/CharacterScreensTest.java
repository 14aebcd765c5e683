/*
 * Runs the character screens end to end under Robolectric with a paused looper and a fixed
 * phone-size configuration. Each test logs in through AppDriver and opens screens by tapping views
 * found on the main screen. It then checks the info screen's category bar and pages, row taps into
 * item, skill and quest screens, the social screen's friend and guild lists, search, the QR dialog
 * and the share card by the texts they show. Because the looper is paused, every tap is followed
 * by AppDriver.settle before views are read. The helpers walk view trees: find returns the first
 * match depth-first, texts gathers shown non-empty TextView texts, and clickText climbs from a
 * text to the view that takes the tap.
 */
package com.callalin.handsplus.characterinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.callalin.handsplus.AppDriver;
import com.callalin.handsplus.AppDriverTest;
import com.callalin.handsplus.NHPMainActivity;
import com.callalin.handsplus.NHPSearchActivity;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.characterinfo.social.NHPSocialActivity;
import com.callalin.handsplus.main.NHPCharacterShareActivity;
import com.callalin.handsplus.main.menu.NHPMenuInfo;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.standin.MediaStoreStandIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The character screens (JOBS.md items 4-6) against the game-server stand-in, each opened from the
 * main screen as a user would: the info screen and its tabs, item, skill and quest info, friends
 * and guild members, the search, the QR dialog and the share card.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen, with room for rows under the info screen's header
public class CharacterScreensTest extends AppDriverTest {

    /**
     * The character opened from the main screen; it is expected on the info header, in the social
     * lists, in the QR dialog and on the share card.
     */
    private static final String HERO = "단풍전사";

    private AppDriver driver;
    private NHPMainActivity main;

    @Before
    public void logIn() throws Exception {
        // Each test starts its own driver and logs in, and stop closes that driver afterwards.
        driver = AppDriver.start();
        main = driver.logIn();
    }

    @After
    public void stop() throws Exception {
        driver.close();
    }

    @Test
    public void characterInfoShowsEachTabInTheArraysOrderWithItsData() {
        NHPCharacterInfoActivity info = openCharacter(HERO);
        assertTrue(AppDriver.texts(info).containsAll(List.of(HERO, "Lv. 235", "스카니아", "히어로")));

        // One expected text per category, in bar order: child i is tapped and its text must then
        // appear on the page the pager shows, so the array must follow the category order.
        String[] expected = {"9,000,000,000", "아케인셰이드 투핸드소드", "고양이 모자", "검", "창고메소 : 1,500,000",
                "용사 훈장", "파워 스트라이크", "늑대 타기", "잃어버린 검", "흰 고양이", "단풍길드"};
        // The bar's labels must equal the resource array exactly, which fixes the order the loop
        // relies on.
        assertEquals(Arrays.asList(info.getResources().getStringArray(R.array.character_info_main_category)), categories(info));
        ViewGroup bar = info.findViewById(R.id.flMainCategoryLayout);
        for (int i = 0; i < expected.length; i++) {
            bar.getChildAt(i).performClick();
            AppDriver.settle();
            assertTrue(expected[i], texts(page(info)).contains(expected[i]));
        }
        // Returns to the category at index 8, whose completed sub tab must list a finished quest.
        bar.getChildAt(8).performClick();
        AppDriver.settle();
        info.findViewById(R.id.tab_sub_character_quest_complete).performClick();
        AppDriver.settle();
        assertTrue(texts(page(info)).contains("모험의 시작"));
    }

    @Test
    public void tabRowsOpenItemSkillAndQuestInfo() {
        NHPCharacterInfoActivity info = openCharacter(HERO);
        // A subTab of 0 means no sub tab is tapped and the category's default page is used.
        List<String> weapon = AppDriver.texts(fromRow(info, R.string.tab_main_character_equip, 0, "아케인셰이드 투핸드소드"));
        // Multi-line texts come from one TextView joined by a newline, so they are matched whole.
        assertTrue(weapon.containsAll(List.of("(레전드리 아이템) 무기", "+326", "보스 데미지 +40%\n공격력 +12%")));
        assertTrue(AppDriver.texts(fromRow(info, R.string.tab_main_character_inventory, R.id.tab_sub_character_inventory_consume, "파워 엘릭서"))
                .containsAll(List.of("120개", "교환 가능\nHP와 MP를 모두 회복한다.")));
        assertTrue(AppDriver.texts(fromRow(info, R.string.tab_main_character_skill, 0, "레이징 블로우"))
                .containsAll(List.of("현재레벨 : 30", "[현재레벨 30]\n데미지 500%")));
        assertTrue(AppDriver.texts(fromRow(info, R.string.tab_main_character_quest, 0, "잃어버린 검"))
                .containsAll(List.of("헤네시스의 검을 찾아라.", "경험치 1000")));
    }

    @Test
    public void friendsAndGuildMembersOpenTheirCharactersAndAPrivateOneGetsTheError() {
        NHPCharacterInfoActivity info = openCharacter(HERO);
        info.findViewById(R.id.headerFriendGuild).performClick();
        // The social screen is the next screen started after tapping the friend and guild header.
        NHPSocialActivity social = driver.next();
        assertTrue(AppDriver.texts(social).containsAll(List.of("부캐", "쌍둥이", "Playing 쌍둥이하나")));
        // the social screen loads the character again: the cached sections are replaced, not appended to
        assertEquals(1, NHPUserLocal.getInstance().GetCharacterDetailInfo(HERO).lPetInfo.size());

        // Switches the social screen to its guild member list.
        social.findViewById(R.id.txt_guildmember_title_layout).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.texts(social).containsAll(List.of("2/3", "별빛마법", "쌍둥이하나", "ME", "직위 : 길드원")));

        // Tapping the level header reorders the rows, so the Lv. texts must read 235, 210, 200 in
        // row order.
        social.findViewById(R.id.txt_guildmember_sub_level_title).performClick();
        AppDriver.settle();
        assertEquals(List.of("Lv.235", "Lv.210", "Lv.200"), texts(social.findViewById(R.id.rvResult)).stream()
                .filter(t -> t.startsWith("Lv.")).collect(Collectors.toList()));

        clickText(social.getWindow().getDecorView(), "별빛마법");
        NHPCharacterInfoActivity other = driver.next();
        // A character opened from a social row gets the friends category array rather than the
        // main one.
        assertEquals(Arrays.asList(other.getResources().getStringArray(R.array.character_info_main_category_from_friends)),
                categories(other));
        // The newly opened screen must show the tapped member's own header texts.
        assertTrue(AppDriver.texts(other).containsAll(List.of("별빛마법", "Lv. 210", "비숍")));

        clickText(social.getWindow().getDecorView(), "쌍둥이하나");   // another account's, not public
        NHPCharacterInfoActivity closed = driver.next();
        // The non-public character's screen shows the unavailable-service message in the latest
        // dialog and keeps its character header hidden.
        assertEquals(closed.getString(R.string.api_error_message_unavailable_service_state), dialogMessage());
        assertFalse(closed.findViewById(R.id.headerCharacterLayout).isShown());
    }

    @Test
    public void guildMembersByStatusListTheViewerFirstAlsoBeforeAnOnlineMemberWhoseNameSortsFirst() {
        NHPCharacterInfoActivity info = openCharacter(HERO);
        info.findViewById(R.id.headerFriendGuild).performClick();
        NHPSocialActivity social = driver.next();
        // Renaming the other member in the cached detail gives a name that sorts before HERO's;
        // the list built afterwards must still put the viewer first.
        NHPUserLocal.getInstance().GetCharacterDetailInfo(HERO).guild.lGuildMember.stream()
                .filter(m -> m.sCharacterName.equals("쌍둥이하나")).findFirst().get().sCharacterName = "가람검사";

        // The rename comes before the tap, so the member list is built from the changed data.
        social.findViewById(R.id.txt_guildmember_title_layout).performClick();
        AppDriver.settle();
        // Only the two names are kept from the list's texts, so their order is the order of their
        // rows.
        assertEquals(List.of(HERO, "가람검사"), texts(social.findViewById(R.id.rvResult)).stream()
                .filter(t -> t.equals(HERO) || t.equals("가람검사")).collect(Collectors.toList()));
    }

    @Test
    public void searchFindsPublicCharactersAndAnswersAShortKeywordWithTheAppsMessage() {
        // Opens the drawer; the search entry is found by its NHPMenuInfo tag's menu id rather than
        // by its label.
        main.findViewById(R.id.drawerIndicator).performClick();
        AppDriver.settle();
        find(main.getWindow().getDecorView(), v -> v.getTag() instanceof NHPMenuInfo
                && "HandsSearch".equals(((NHPMenuInfo) v.getTag()).getMenuId())).performClick();
        NHPSearchActivity search = driver.next();

        search.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle();
        // An empty keyword shows search_empty_keyword formatted with a space and passed through
        // Html.fromHtml, and it is compared as plain text.
        String empty = Html.fromHtml(String.format(search.getString(R.string.search_empty_keyword), " ")).toString();
        assertEquals(empty, ((TextView) search.findViewById(R.id.txtEmpty)).getText().toString());
        search(search, "검");
        // A one-character keyword must produce this fixed message instead of a search.
        assertEquals("검색어는 두 글자 이상 입력해주세요.", ((TextView) search.findViewById(R.id.txtEmpty)).getText().toString());

        // A two-character keyword finds a single public character, whose row is then tapped by its
        // whole text.
        search(search, "쌍둥");
        List<String> found = AppDriver.texts(search);
        assertTrue(found.containsAll(List.of("캐릭터 (1)", "쌍둥이둘 / 루나")));
        clickText(search.getWindow().getDecorView(), "쌍둥이둘 / 루나");
        NHPCharacterInfoActivity other = driver.next();
        // A character reached through search gets nine categories.
        assertEquals(9, categories(other).size());
        assertTrue(AppDriver.texts(other).containsAll(List.of("쌍둥이둘", "Lv. 190", "루나", "캡틴")));
    }

    @Test
    public void qrDialogDrawsTheCharactersCodeWithAndWithoutItsName() throws Exception {
        NHPCharacterInfoActivity info = openCharacter(HERO);
        info.findViewById(R.id.clQRCodeLayout).performClick();
        AppDriver.settle();
        View dialog = qrDialog(info);
        // The text after the slash is fixed for HERO; only the part before it must change when the
        // name toggle is tapped.
        String code = "handsplus://character?world=0&id=501";
        assertEquals("00/" + code, decode(dialog.findViewById(R.id.ivQRCode)));
        assertTrue(texts(dialog).containsAll(List.of(HERO, "Lv. 235", "Hide name")));

        dialog.findViewById(R.id.llShowCharacterName).performClick();
        AppDriver.settle();
        assertEquals("01/" + code, decode(dialog.findViewById(R.id.ivQRCode)));
        // After the toggle, the hide label and the Show name text must both be shown.
        assertTrue(texts(dialog).containsAll(List.of(info.getString(R.string.qr_dialog_character_name_hide), "Show name")));
    }

    @Test
    public void shareCardShowsTheCharacterAndSavesItsImageInTheMediaStore() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the device's storage and media store
        // Registers MediaStoreStandIn under the media authority, so the save's insert and the
        // reads below go to it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        NHPCharacterInfoActivity info = openCharacter(HERO);
        info.findViewById(R.id.headerShareSave).performClick();
        NHPCharacterShareActivity share = driver.next();
        assertTrue(AppDriver.texts(share).containsAll(List.of(HERO, "히어로", "235", "120", "스카니아", "Save", "Share")));

        share.findViewById(R.id.layoutSave).performClick();
        AppDriver.settle();
        assertEquals(share.getString(R.string.save_image_success), ShadowToast.getTextOfLatestToast());
        // The saved row is read back for its id, relative path and pending flag; a pending value
        // of 0 means the write was completed.
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String[] columns = {"_id", MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.IS_PENDING};
        try (Cursor saved = share.getContentResolver().query(images, columns, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals("Pictures/Maplehands+/", saved.getString(1));
            assertEquals(0, saved.getInt(2));
            try (InputStream in = share.getContentResolver().openInputStream(ContentUris.withAppendedId(images, saved.getLong(0)))) {
                // The stored image must be as wide as the laid-out share card view.
                assertEquals(share.findViewById(R.id.layoutShareImage).getWidth(), BitmapFactory.decodeStream(in).getWidth());
            }
        }

        share.findViewById(R.id.layoutShare).performClick();
        // The share tap starts a chooser whose wrapped intent carries the image as EXTRA_STREAM,
        // served under the app's own provider authority.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.callalin.handsplus.provider", image.getAuthority());
    }

    // --- helpers -------------------------------------------------------------------------------

    /** Taps the character's card on the main screen. */
    private NHPCharacterInfoActivity openCharacter(String name) {
        // The card is found by its CharacterBasicData tag's name; requiring a click listener and a
        // shown view skips other tagged or hidden views that hold the same data.
        find(main.getWindow().getDecorView(), v -> v.hasOnClickListeners() && v.getTag() instanceof CharacterBasicData
                && name.equals(((CharacterBasicData) v.getTag()).sCharacterName) && v.isShown()).performClick();
        return driver.next();
    }

    /** Selects a category (and a sub tab if not 0), taps the row showing the text and returns the screen it opens. */
    private Activity fromRow(NHPCharacterInfoActivity info, int category, int subTab, String text) {
        ViewGroup bar = info.findViewById(R.id.flMainCategoryLayout);
        // The category is chosen by its label, so the category argument is a string resource id.
        find(bar, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(info.getString(category))).performClick();
        AppDriver.settle();
        if (subTab != 0) {
            info.findViewById(subTab).performClick();
            AppDriver.settle();
        }
        // The row is searched only within the pager's current page.
        clickText(page(info), text);
        return driver.next();
    }

    private static void search(NHPSearchActivity search, String keyword) {
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        search.findViewById(R.id.btnSearch).performClick();
        AppDriver.settle();
    }

    private static List<String> categories(NHPCharacterInfoActivity info) {
        ViewGroup bar = info.findViewById(R.id.flMainCategoryLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every bar child must be a TextView; their texts in order form the category list.
            names.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The view of the page the pager shows. */
    private static View page(NHPCharacterInfoActivity info) {
        ViewPager pager = info.findViewById(R.id.mainContentViewPager);
        // Reaches the shown page through the adapter's getItem at the current position; its view
        // must already exist.
        return ((NHPCharacterInfoFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static View qrDialog(FragmentActivity activity) {
        // The QR dialog fragment is looked up by its tag, and its dialog's decor view holds the
        // code image and texts.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NHPQRFragmentDialog");
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String decode(ImageView image) throws Exception {
        // Reads every ARGB pixel of the drawn code for ZXing's QR reader; the image must hold a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // decode throws when no code is found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must contain message_textview.
        return ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString();
    }

    /** Taps the nearest tappable view around the shown text. */
    private static void clickText(View root, String text) {
        // Starts from the first shown TextView whose whole text equals text.
        View view = find(root, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        // Climbs parents until it reaches a view with a click listener or a direct child of an
        // AdapterView, because AdapterView rows usually take clicks through the list's item
        // handling rather than their own listener.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            // The position is passed as both the position and the id.
            list.performItemClick(view, position, position);
        } else {
            view.performClick();
        }
    }

    private static View find(View view, Predicate<View> test) {
        // Depth-first, root before children, and the first match wins; null when nothing matches.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so a hidden subtree adds no texts even where its own
        // TextViews are visible.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
