/*
 * Gathers static helpers used across the app: ordering character and medal-quest lists, keeping
 * favourite-character state in step across the passed list, the character table in NHPDBUtil and
 * the per-account favourite ID set in NHPPrefCtl, sharing a bitmap as a cached PNG behind a
 * FileProvider URI, package-restricted broadcasts, HTML cleanup for display, a version gate, and
 * lookups from numeric IDs to drawables. The favourite methods reuse MyCharacterListComparer so
 * the stored list keeps favourites first, each group ordered by level and then by name. Several
 * helpers catch exceptions and fall back to a default value or a toast instead of throwing.
 */
package com.callalin.handsplus.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.webkit.WebViewCompat;

import com.callalin.handsplus.NHPPrefCtl;
import com.callalin.handsplus.R;
import com.callalin.handsplus.db.NHPDBUtil;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.struct.MedalQuest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.text.Regex;

public abstract class NHPUtil {
    /**
     * Orders characters by Level descending, so a level 80 character comes before a level 75 one;
     * equal levels fall back to the name, compared by a Collator built once for the default locale
     * at class load.
     */
    public static Comparator MyCharacterListComparer = new Comparator<CharacterBasicData>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(CharacterBasicData o1, CharacterBasicData o2) {
            if (o1.Level < o2.Level) {
                return 1;
            } else if (o1.Level > o2.Level) {
                return -1;
            } else {
                return collator.compare(o1.sCharacterName, o2.sCharacterName);
            }
        }
    };

    /**
     * Puts the most recently completed quest first by comparing dtComplete in milliseconds;
     * identical completion times are ordered by medal name through the locale Collator.
     */
    static Comparator MedalQuesttComparer = new Comparator<MedalQuest>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(MedalQuest o1, MedalQuest o2) {
            if (o1.dtComplete.getTimeInMillis() < o2.dtComplete.getTimeInMillis()) {
                return 1;
            } else if (o1.dtComplete.getTimeInMillis() > o2.dtComplete.getTimeInMillis()) {
                return -1;
            } else {
                return collator.compare(o1.sMedalName, o2.sMedalName);
            }
        }
    };

    /**
     * Shows diskFullResId when external storage is not mounted and failResId when the PNG could
     * not be written or no URI was produced; only when a URI exists is the ACTION_SEND chooser
     * started.
     */
    public static void shareDataWithImage(Context context, String title, String subject, String text, Bitmap img, String fileName, int diskFullResId, int failResId) {
        if (isExternalStorageWritable()) {
            Uri imgUri = getSaveAndImageUri(context, img, fileName);
            if (imgUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                intent.setType("image/*");
                context.startActivity(Intent.createChooser(intent, title));
            } else {
                Toast.makeText(context, failResId, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, diskFullResId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap into the app cache directory and returns a content URI for it, or null if
     * any step throws.
     */
    public static Uri getSaveAndImageUri(Context context, Bitmap bitmap, String fileName) {
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, fileName);
        try {
            // createNewFile returns false when the file already exists, and the stream below then
            // overwrites it, so reusing a fileName replaces the earlier image.
            cacheFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // The authority must match the FileProvider declared for this app or getUriForFile
            // throws and the method returns null.
            return FileProvider.getUriForFile(context, "com.callalin.handsplus.provider", cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only for the MEDIA_MOUNTED state; read-only and removed states count as not writable.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static void clipboardManagerSetText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Marks the character with this id as favourite inside the caller's list objects, rewrites the
     * stored character list and adds the id to the favourite set of the last logged-in account.
     */
    public static void setupFavoriteData(Context context, List<CharacterBasicData> dataList, int id) {
        NHPPrefCtl prefCtl = NHPPrefCtl.getInstance(context);

        List<CharacterBasicData> updateDataes = new ArrayList<>();
        List<CharacterBasicData> otherDataes = new ArrayList<>();
        CharacterBasicData data;
        // A null or empty list skips everything, including the preference update.
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);
                if (data.nCharacterID == id) {
                    data.isFavorite = true;
                }
                if (data.isFavorite) {
                    updateDataes.add(data);
                } else {
                    otherDataes.add(data);
                }
            }

            // Each group is sorted on its own and then favourites are appended ahead of the rest,
            // so the stored order is favourites by level then name, followed by others by the same
            // rule.
            Collections.sort(updateDataes, MyCharacterListComparer);
            Collections.sort(otherDataes, MyCharacterListComparer);

            updateDataes.addAll(otherDataes);

            // The table is cleared before the reinsert so the stored rows mirror exactly the
            // rebuilt list.
            NHPDBUtil.deleteCharacterList();
            NHPDBUtil.insertCharcterList(updateDataes);

            // Adding an id already in the set leaves it unchanged.
            Set<String> setMyCharacterID = prefCtl.getFavoriteCharacterList(prefCtl.getLastLoginDwAccountID());
            setMyCharacterID.add(String.valueOf(id));
            prefCtl.setFavoriteCharacterList(prefCtl.getLastLoginDwAccountID(), setMyCharacterID);
        }
    }

    /**
     * Mirrors setupFavoriteData but clears the flag and removes the id from the stored set;
     * removing an id that is absent leaves the set as it was.
     */
    public static void clearFavoriteData(Context context, List<CharacterBasicData> dataList, int id) {
        NHPPrefCtl prefCtl = NHPPrefCtl.getInstance(context);

        List<CharacterBasicData> updateDataes = new ArrayList<>();
        List<CharacterBasicData> otherDataes = new ArrayList<>();
        CharacterBasicData data;
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);
                if (data.nCharacterID == id) {
                    data.isFavorite = false;
                }
                if (data.isFavorite) {
                    updateDataes.add(data);
                } else {
                    otherDataes.add(data);
                }
            }

            Collections.sort(updateDataes, MyCharacterListComparer);
            Collections.sort(otherDataes, MyCharacterListComparer);

            updateDataes.addAll(otherDataes);

            NHPDBUtil.deleteCharacterList();
            NHPDBUtil.insertCharcterList(updateDataes);

            Set<String> setMyCharacterID = prefCtl.getFavoriteCharacterList(prefCtl.getLastLoginDwAccountID());
            setMyCharacterID.remove(String.valueOf(id));
            prefCtl.setFavoriteCharacterList(prefCtl.getLastLoginDwAccountID(), setMyCharacterID);
        }
    }

    /**
     * Drops from the returned favourite ID set every id that no longer appears as an nCharacterID
     * in dataList.
     */
    public static void invalidateFavoriteCharacter(Context context, List<CharacterBasicData> dataList) {
        NHPPrefCtl prefCtl = NHPPrefCtl.getInstance(context);
        Set<String> idSet = prefCtl.getFavoriteCharacterList(prefCtl.getLastLoginDwAccountID());
        Set<String> removeSet = new HashSet<>();
        if(idSet.size() > 0) {
            for (String id : idSet) {
                int localFavoriteCharacterID = Integer.parseInt(id);
                boolean isAvailableIDOnCloud = false;
                // With a null or empty dataList no id is ever marked for removal, so the set keeps
                // all its entries.
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        CharacterBasicData data = dataList.get(i);
                        if (data.nCharacterID == localFavoriteCharacterID) {
                            isAvailableIDOnCloud = true;
                            break;
                        }
                    }
                    if (isAvailableIDOnCloud == false) {
                        removeSet.add(String.valueOf(localFavoriteCharacterID));
                    }
                }
            }

            // Removals are collected first and applied after the loop because removing from idSet
            // while iterating it would throw ConcurrentModificationException.
            for ( String id : removeSet ) {
                idSet.remove( id );
            }
        }
    }

    public static void sortMyCharacterData( List<CharacterBasicData> dataList ) {
        Collections.sort(dataList, MyCharacterListComparer);
    }

    public static void sortMedalQuestList( List<MedalQuest> questList ) {
        Collections.sort(questList, MedalQuesttComparer);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, which selects the
        // fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int defaultHeight = Math.round(NHPDeviceUtil.dipToPix(context, 25));
        // The fallback is 25 passed through NHPDeviceUtil.dipToPix and rounded to a whole pixel
        // count.
        return (resourceId > 0) ? context.getResources().getDimensionPixelSize(resourceId) : defaultHeight;
    }

    public static boolean isDarkMode(Context context) {
        // Masking keeps only the night bits of uiMode; only UI_MODE_NIGHT_YES yields true.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return false;
        }
    }

    /**
     * Groups digits in threes with the default locale's separator, so 1234567 becomes "1,234,567"
     * and -1234 becomes "-1,234" under an English locale.
     */
    public static String numberComma(long number) {
        DecimalFormat myFormatter = new DecimalFormat("###,###");
        return myFormatter.format(number);
    }

    /**
     * Exceptions from building the intent or sending it are printed and swallowed.
     */
    public static void sendBroadcast(Context context, String action) {
        try {
            Intent intent = new Intent(action);
            sendBroadcast(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendBroadcast(Context context, Intent intent) {
        try {
            // Limiting the intent to this package means receivers in other apps do not get it.
            intent.setPackage("com.callalin.handsplus");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is registered as not exported, so only broadcasts from this app reach it; any
     * exception is ignored silently, leaving the caller unaware of a failed registration.
     */
    public static void registerBroadcast(Activity activity, BroadcastReceiver receiver, IntentFilter intentFilter){
        try {
            ContextCompat.registerReceiver(activity, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e){

        }
    }

    /**
     * A new SimpleDateFormat is built per call, using the default locale and time zone; a
     * malformed pattern throws IllegalArgumentException to the caller.
     */
    public static String formattedDate(String fmt, Calendar calendar) {
        SimpleDateFormat transFormat = new SimpleDateFormat(fmt);
        return transFormat.format(calendar.getTime());
    }

    public static String formattedDate(String fmt, long dateLong) {
        SimpleDateFormat transFormat = new SimpleDateFormat(fmt);
        return transFormat.format(new Date(dateLong));
    }

    /**
     * True when WebViewCompat reports a current WebView package with a non-empty name; a null
     * result gives false.
     */
    public static boolean isUseSystemWebView(Context context) {
        boolean isUse = false;

        try {
            PackageInfo webViewPackage = WebViewCompat.getCurrentWebViewPackage(context);
            if(webViewPackage != null && TextUtils.isEmpty(webViewPackage.packageName) == false) {
                isUse = true;
            } else {
                isUse = false;
            }
        } catch (Exception e) {
            // An exception from the lookup is treated as a usable WebView rather than a missing
            // one.
            isUse = true;
        }

        return isUse;
    }

    /**
     * Stray angle brackets are escaped first and line breaks turned into br tags afterwards, so
     * the inserted tags are not themselves escaped before HtmlCompat parses the result in legacy
     * mode.
     */
    public static Spanned convertValidHtmlTag(String szInHtml)
    {
        return HtmlCompat.fromHtml(translateHtml(changeHtmlTag(szInHtml)), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    private static String translateHtml(String szInHtml)
    {
        // Null or empty input yields an empty string. The CRLF pair is replaced before a bare LF
        // so it becomes one br tag with no leftover CR, and the double-backslash form is replaced
        // before the single one so no backslash is left behind.
        if(TextUtils.isEmpty(szInHtml)) return "";
        // Replace escaped and raw line feeds with <br />.
        return szInHtml.trim()
                .replace("\r\n", "<br />")
                .replace("\\r\\n", "<br />")
                .replace("\\\\n", "<br />")
                .replace("\\n", "<br />")
                .replace("\n", "<br />");
    }

    /**
     * Keeps recognised tags and escapes any other angle brackets, returning the trimmed string.
     */
    private static String changeHtmlTag(String szInHtml)
    {
        if(TextUtils.isEmpty(szInHtml)) return "";
        String szFilteredHtml = szInHtml.trim();
        try {
            // The pattern matches tags such as <b>, </font>, <br/> and <font color="red">; split
            // returns the text between them. Any < or > left in that text is not part of a tag, so
            // "1 < 2" becomes "1 &lt; 2".
            List<String> temp = new Regex("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>").split(szFilteredHtml, 0);

            for (String t : temp) {
                if (t.isEmpty() == false) {
                    String szReplace = t.replace("<", "&lt;").replace(">", "&gt;");
                    // Replacing on the whole string changes every occurrence of that text segment,
                    // not just the one found by split.
                    szFilteredHtml = szFilteredHtml.replace(t, szReplace);
                }
            }
        } catch(Exception e) {
            // On failure the untrimmed original input is returned as is.
            return szInHtml;
        }
        return szFilteredHtml;
    }

    /**
     * Compares dotted numeric parts against 5.1.9 up to the shorter length and returns true only
     * when the first differing part is larger in serverVersion. For "5.2.0", 5 equals 5 and 2 is
     * above 1, so true; "5.1.9", "5.1" and "5.0.12" give false.
     */
    public static boolean isMustUpdate(String serverVersion) {
        boolean isMustUpdate = false;

        if( TextUtils.isEmpty(serverVersion) == true ) {
            return false;
        }

        try {
            String[] serverVer = serverVersion.trim().split("\\.");
            String[] mustUpdateVer = "5.1.9".split("\\.");

            int minLen = Math.min(serverVer.length, mustUpdateVer.length);

            for ( int i = 0; i < minLen; i++ ) {
                int serverCode = Integer.parseInt(serverVer[i]);
                int mustUpdateCode = Integer.parseInt(mustUpdateVer[i]);

                if ( serverCode > mustUpdateCode ) {
                    isMustUpdate = true;
                    break;
                } else if ( serverCode < mustUpdateCode ) {
                    isMustUpdate = false;
                    break;
                }
            }
        } catch ( Exception e ) {
            // A part that is not an integer, such as "5.a.1", makes the result false.
            isMustUpdate = false;
        }

        return isMustUpdate;
    }

    /**
     * Does nothing for a null context or an empty URL; a failed launch such as no handling
     * activity shows a toast instead.
     */
    public static void launchGooglePlayStore(Context context, String szGameUrl) {
        try {
            if (context != null && TextUtils.isEmpty(szGameUrl) == false) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets the view intent start from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(szGameUrl));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.launch_play_store_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty string when NHPNativeUtil.getCacheUDID throws.
     */
    public static String getSafeDeviceId(Context context) {
        String deviceId = "";
        try {
            deviceId = NHPNativeUtil.getCacheUDID(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Maps a signed byte value to its unsigned value: -1 becomes 255 and -128 becomes 128, while 0
     * to 127 pass through.
     */
    public static int ConvertUnsignedChar(int value) {
        return (value < 0) ? (256 + value) : value;
    }

    /**
     * Same mapping for 16-bit values: -1 becomes 65535, non-negative values pass through.
     */
    public static int ConvertUnsignedShort(int value) {
        return (value < 0) ? (65536 + value) : value;
    }

    /**
     * Several ids share one icon, and any id not listed returns world_icon_none.
     */
    public static int GetResourceIDFromWorldID(int iD) {
        switch (iD) {
            case 0:
                return R.drawable.w_0;
            case 1:
                return R.drawable.w_1;
            case 3:
                return R.drawable.w_3;
            case 4:
                return R.drawable.w_4;
            case 5:
                return R.drawable.w_5;
            case 10:
                return R.drawable.w_10;
            case 16:
                return R.drawable.w_16;
            case 29:
                return R.drawable.w_29;
            case 43:
                return R.drawable.w_43;
            case 44:
                return R.drawable.w_44;
            case 45:
                return R.drawable.w_45;
            case 46:
                return R.drawable.w_46;
            case 47:
            case 53:
                return R.drawable.w_47;
            case 48:
            case 49:
            case 52:
            case 54:
                return R.drawable.w_49;
            case 50:
                return R.drawable.w_50;
            case 51:
                return R.drawable.w_51;
            case 55:
            case 56:
                return R.drawable.w_55;
            case 99:
                return R.drawable.w_99;
            default:
                return R.drawable.world_icon_none;
        }
    }

    /**
     * Only grades 2, 3 and 4 have their own drawable; every other value, including negatives, maps
     * to rare.
     */
    public static int GetResourceIDFromGrade(int grade) {
        switch (grade) {
            case 2:
                return R.drawable.epic;
            case 3:
                return R.drawable.unique;
            case 4:
                return R.drawable.legendary;
            default:
                return R.drawable.rare;
        }
    }
}
