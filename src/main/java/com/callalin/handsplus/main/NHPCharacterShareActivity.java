/*
 * Shows one character's profile card (avatar, background, name, level, job, world and popularity)
 * and lets the user save that card to the device gallery or share it as an image. startActivity
 * packs a CharacterBasicData into Intent extras; onCreate reads them back, inflates the binding,
 * then initViews, setupListener and initData build the screen in that order. Save and share both
 * render layoutShareImage into a bitmap through getBitmapFromView. Saving goes through a
 * storage-permission check on API 28 and below, and writes the image on a worker thread that posts
 * its result toasts back to the UI thread.
 */
package com.callalin.handsplus.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.NHPConstants;
import com.callalin.handsplus.NXEdgeToEdgeLifecycleCallback;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.databinding.ActivityCharacterShareLayoutBinding;
import com.callalin.handsplus.struct.CharacterBasicData;
import com.callalin.handsplus.util.NHPImageUtils;
import com.callalin.handsplus.util.NHPRecyclerUtil;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.watchface.NHPImagePreset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class NHPCharacterShareActivity extends NHPActivity {

    /**
     * Used both when requesting WRITE_EXTERNAL_STORAGE and in the switch in
     * onRequestPermissionsResult, so the two must stay equal.
     */
    private final int REQUEST_CODE_SAVE_IMAGE = 1;

    private ActivityCharacterShareLayoutBinding mBinding;
    private int mGameWorldId;
    private int mLevel;
    private int mPop;
    /**
     * Set only in getIntentData; each is null when its extra is absent.
     */
    private String mAvatarUrl, mAvatarBackground, mCharacterName, mJobName, mWorldName;
    /**
     * When true, the card is shown for someone else's character: save and share are hidden and a
     * different card background and description are used.
     */
    private boolean mIsFromSearchOrFriend = false;

    /**
     * Null data returns without launching anything. The extra keys written here must match the
     * keys read in getIntentData exactly, or the screen shows zeros and empty text.
     */
    public static void startActivity(Activity activity, CharacterBasicData characterBasicData, boolean isFromSearchOrFriend) {
        if (characterBasicData == null ) {
            return;
        }
        Intent intent = new Intent(activity, NHPCharacterShareActivity.class);
        intent.putExtra("intent_extra_gameworld_id", characterBasicData.nGameWorldID);
        intent.putExtra("intent_extra_avata_url", characterBasicData.avatarUrl);
        intent.putExtra("intent_extra_avata_background", characterBasicData.avatarBackground);
        intent.putExtra("intent_extra_character_name", characterBasicData.sCharacterName);
        intent.putExtra("intent_extra_character_level", characterBasicData.Level);
        intent.putExtra("intent_extra_character_job_name", characterBasicData.sJobName);
        intent.putExtra("intent_extra_character_world_name", characterBasicData.sWorldName);
        intent.putExtra("intent_extra_character_pop", characterBasicData.nPop);
        intent.putExtra("isFromSearchOrFriend", isFromSearchOrFriend);

        // With CLEAR_TOP, if this activity already exists in the task, the activities above it are
        // cleared instead of stacking another copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 26 skips the portrait lock entirely; on every other level, any exception from the
        // lock is printed and ignored so the screen still opens.
        if (Build.VERSION.SDK_INT != 26) {
            try {
                //화면 세로로 고정
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs before the restore check, but when a saved state exists the activity finishes at
        // once instead of rebuilding the card, so mBinding stays null in that case.
        getIntentData();
        if (savedInstanceState != null) {
            finish();
            return;
        }
        mBinding = ActivityCharacterShareLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Order matters: all three need mBinding, and initViews and initData read the fields
        // filled by getIntentData.
        initViews();
        setupListener();
        initData();

        sendA2SViewLog("NHPCharacterShareActivity");
    }

    private void initViews() {
        if(mIsFromSearchOrFriend){
            mBinding.layoutSave.setVisibility(View.GONE);
            mBinding.layoutShare.setVisibility(View.GONE);
            mBinding.layoutShareImage.setBackgroundResource(R.drawable.save_share_card_other);
            // The other-character description is a format string that takes the character name as
            // its argument.
            mBinding.tvInfoMessage.setText(getString(R.string.character_share_description_other, mCharacterName));
        }
        else{
            mBinding.layoutSave.setVisibility(View.VISIBLE);
            mBinding.layoutShare.setVisibility(View.VISIBLE);
            mBinding.layoutShareImage.setBackgroundResource(R.drawable.save_share_card);
            mBinding.tvInfoMessage.setText(R.string.character_share_description);
        }
    }

    private void setupListener() {
        mBinding.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each button first sends a click log whose "Name" entry tells Download from Share, then
        // performs the action.
        mBinding.layoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Name", "Download");
                new HandsLog(NHPCharacterShareActivity.this).SendA2SClickLog("NHPCharacterShareActivity", "AMH_SHARECARD", map);

                saveImageWithPermission();
            }
        });

        mBinding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Name", "Share");
                new HandsLog(NHPCharacterShareActivity.this).SendA2SClickLog("NHPCharacterShareActivity", "AMH_SHARECARD", map);

                shareImage();
            }
        });
    }

    /**
     * Draws the view's current contents into a new ARGB_8888 bitmap of the same size. The view
     * must already be laid out, because Bitmap.createBitmap rejects a width or height of zero.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Missing extras fall back to 0 for the numbers and false for the flag.
        mGameWorldId = intent.getIntExtra("intent_extra_gameworld_id", 0);
        mAvatarUrl = intent.getStringExtra("intent_extra_avata_url");
        mAvatarBackground = intent.getStringExtra("intent_extra_avata_background");
        mCharacterName = intent.getStringExtra("intent_extra_character_name");
        mLevel = intent.getIntExtra("intent_extra_character_level", 0);
        mJobName = intent.getStringExtra("intent_extra_character_job_name");
        mWorldName = intent.getStringExtra("intent_extra_character_world_name");
        mPop = intent.getIntExtra("intent_extra_character_pop", 0);
        mIsFromSearchOrFriend = intent.getBooleanExtra("isFromSearchOrFriend", false);
    }

    /**
     * Shows a placeholder first so the avatar slot is not empty while the URL loads.
     */
    private void initData() {
        mBinding.characterImage.setImageResource(R.drawable.main_noimage);
        NHPImageUtils.displayDotImageFromUrl(this, mAvatarUrl, mBinding.characterImage);

        if (mAvatarBackground != null && !mAvatarBackground.isEmpty()) {
            // A background value that is a preset key loads the mapped image with rounded corners.
            // Any other non-empty value is treated as an image URL, and a null or empty value
            // clears the background.
            if (NHPImagePreset.INSTANCE.getIMAGE_PRESET_MAP().containsKey(mAvatarBackground)) {
                RequestOptions requestOptions = new RequestOptions()
                        .optionalTransform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.share_character_background_round)));

                Glide.with(this)
                        .load(NHPImagePreset.INSTANCE.getIMAGE_PRESET_MAP().get(mAvatarBackground))
                        .apply(requestOptions)
                        .into(mBinding.characterBackground);
            } else {
                NHPImageUtils.displayDotImageFromUrl(this, mAvatarBackground, mBinding.characterBackground);
            }
        } else {
            // Clearing the bitmap keeps a stale image from showing when there is no background.
            mBinding.characterBackground.setImageBitmap(null);
        }

        mBinding.tvCharacterName.setText(mCharacterName);
        // Level and popularity go through String.valueOf because setText(int) would treat the
        // number as a string resource id.
        mBinding.tvCharacterLevel.setText(String.valueOf(mLevel));
        mBinding.tvCharacterJob.setText(mJobName);
        mBinding.tvServerName.setText(mWorldName);
        mBinding.tvCharacterPopular.setText(String.valueOf(mPop));
    }

    @Override
    protected void onDestroy() {
        try {
            // Recycles the view tree's resources; any exception is printed and swallowed,
            // including the null binding left by the restored-state path in onCreate.
            NHPRecyclerUtil.recursiveRecycle(mBinding.layoutRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_SAVE_IMAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
                // if request is denied, check 'show request permission dialog'.
                else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.external_storage_rejection_dialog_message2));
                    // Sets the whole message to 13 dip; the span runs from 0 to the full length of
                    // the same string.
                    spannable.setSpan(new AbsoluteSizeSpan(13, true),
                            0,
                            getString(R.string.external_storage_rejection_dialog_message2).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    NHPAlertDialog dlg = new NHPAlertDialog(NHPCharacterShareActivity.this);
                    dlg.setTitle(R.string.external_storage_rejection_dialog_message1);
                    dlg.setMessage(spannable);
                    dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dlg.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:" URI opens this app's own details page in the system
                            // settings.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    });
                    dlg.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dlg.dismiss();
                        }
                    });
                    dlg.show();
                }
                // simply deny request.
                else {
                    Toast.makeText(this, R.string.external_storage_rejection_save_character_image_toast_message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * The storage permission is only checked on API 28 and below. From API 29 the image is written
     * through MediaStore with a relative path, so that branch saves directly.
     */
    private void saveImageWithPermission() {
        if (Build.VERSION.SDK_INT <= 28) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Explains the need before the system prompt; cancelling this dialog shows the
                // rejection toast, and only the confirm button issues the request.
                NHPAlertDialog dlg = new NHPAlertDialog(NHPCharacterShareActivity.this);
                dlg.setMessage(R.string.permission_message);
                dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Toast.makeText(NHPCharacterShareActivity.this, R.string.external_storage_rejection_save_character_image_toast_message, Toast.LENGTH_SHORT).show();
                    }
                });
                dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dlg.dismiss();
                        ActivityCompat.requestPermissions(NHPCharacterShareActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_SAVE_IMAGE);
                    }
                });
                dlg.show();
            } else {
                saveImage();
            }
        } else {
            saveImage();
        }
    }

    /**
     * The bitmap is captured here on the UI thread, before the worker starts, because drawing a
     * view must happen on the UI thread.
     */
    private void saveImage() {
        if (NHPUtil.isExternalStorageWritable() == true) {
            Bitmap saveBmp = getBitmapFromView(mBinding.layoutShareImage);

            String mimeType = "image/*";
            // The file name is the current epoch milliseconds followed by ".jpg", so each save
            // gets its own name.
            String title = System.currentTimeMillis() + ".jpg";

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.TITLE, title);
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, title);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
                    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                    // MediaStore date columns hold seconds, hence the division by 1000.
                    long currentTime = System.currentTimeMillis() / 1000;
                    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime);
                    values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTime);

                    // On Q and later the item goes under a relative directory and is marked
                    // pending, which keeps it hidden from other apps until IS_PENDING is cleared
                    // after a successful write.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, NHPConstants.NHP_SCOPED_STORAGE_DIRECTORY);
                        values.put(MediaStore.Images.Media.IS_PENDING, 1);
                    } else {
                        // Before Q, an absolute path under the public Pictures directory is stored
                        // in the DATA column; the folder is created first if it does not exist.
                        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Maplehands+" + File.separator;
                        File fileDir = new File(filePath);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }

                        values.put(MediaStore.Images.Media.DATA, filePath + title);
                    }

                    ContentResolver resolver = getContentResolver();
                    // The primary external volume is used on Q and later, and the generic external
                    // volume before that.
                    Uri uri = resolver.insert(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values);

                    try {
                        //저장할 파일에 대한 uri를 전달하고 해당 Uri로 파일을 낼수있는 FileDescriptor를 받는다.
                        ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w", null);
                        if (parcelFileDescriptor != null) {
                            Bitmap bitmap = saveBmp;
                            // The bitmap is compressed to PNG in memory and copied into one byte
                            // array before being written to the descriptor.
                            InputStream is = getImageInputStram(bitmap);
                            byte imageByte[] = getBytes(is);

                            FileOutputStream fos = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                            fos.write(imageByte);

                            fos.close();
                            is.close();
                            parcelFileDescriptor.close();

                            resolver.update(uri, values, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure during the write ends the thread here. A failure toast is
                        // shown only on Q and later; on older versions the stack trace is the only
                        // trace of the failure.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            runOnUIThreadToast(R.string.save_image_failed);
                        }
                        return;
                    }

                    // Clearing the values means the final update on Q and later changes only
                    // IS_PENDING.
                    values.clear();
                    //이상없으면 파일의 IS_PENDING상태를 업데이트한다.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.IS_PENDING, 0);
                        int result = resolver.update(uri, values, null, null);
                        // The update returns the number of rows changed; 0 means the pending flag
                        // was not cleared, so failure is reported.
                        if (result > 0) {
                            runOnUIThreadToast(R.string.save_image_success);
                        } else {
                            runOnUIThreadToast(R.string.save_image_failed);
                        }
                    } else {
                        // Before Q, a media-scan broadcast makes the new file visible in gallery
                        // apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        sendBroadcast(mediaScanIntent);
                        runOnUIThreadToast(R.string.save_image_success);
                    }
                }
            });
            t.start();

        } else {
            // Storage is not writable: the failure is reported at once and no thread is started.
            Toast.makeText(this, getString(R.string.save_image_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. The whole encoded image is held
     * in memory.
     */
    private InputStream getImageInputStram(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bitmapdata = stream.toByteArray();

        ByteArrayInputStream bs = new ByteArrayInputStream(bitmapdata);
        return bs;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. For example, 2500 bytes come
     * back as reads of 1024, 1024 and 452 bytes, then -1. The stream is not closed here; the
     * caller closes it.
     */
    public byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream len = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        while (true) {
            int read = is.read(buffer);

            if (read == -1) {
                break;
            }
            len.write(buffer, 0, read);
        }
        return len.toByteArray();
    }

    /**
     * Lets the worker thread in saveImage show toasts, which must be created on the UI thread.
     */
    private void runOnUIThreadToast(final int msgResourceID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NHPCharacterShareActivity.this, getString(msgResourceID), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders a fresh bitmap of the card and hands it to the share helper under a ".png" name made
     * from the current milliseconds. The same share_error string is passed for both error
     * messages, and any exception is only printed.
     */
    private void shareImage() {
        try {
            String fileName = String.valueOf(System.currentTimeMillis()) + ".png";
            NHPUtil.shareDataWithImage(this, "",
                    getString(R.string.share_title),
                    getString(R.string.share_content),
                    getBitmapFromView(mBinding.layoutShareImage),
                    fileName,
                    R.string.share_error,
                    R.string.share_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void overrideActivityTransition(int overrideType, int enterAnim, int exitAnim) {
        // Ignores the requested animations and passes 0 for both, which turns off the transition
        // animation for this screen.
        int defaultEnterAnimation = 0;
        int defaultExitAnimation = 0;
        super.overrideActivityTransition(overrideType, defaultEnterAnimation, defaultExitAnimation);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        int defaultEnterAnimation = 0;
        int defaultExitAnimation = 0;
        super.overridePendingTransition(defaultEnterAnimation, defaultExitAnimation);
    }

    @Override
    public NXEdgeToEdgeLifecycleCallback.SystemBarMode getNavigationBarStyle() {
        // Both system bars are given the DARK mode.
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public NXEdgeToEdgeLifecycleCallback.SystemBarMode getStatusBarStyle() {
        return NXEdgeToEdgeLifecycleCallback.SystemBarMode.DARK;
    }

    @Override
    public boolean onUpdateEdgeToEdgeInsets(int leftInset, int topInset, int rightInset, int bottomInset, boolean changed) {

        // The status bar spacer is sized to the top inset so the content starts below the status
        // bar. The bottom layout is padded by the bottom inset so the buttons sit above the
        // navigation bar.
        View statusbarView = mBinding.statusbarView;
        statusbarView.getLayoutParams().height = topInset;
        statusbarView.setVisibility(View.VISIBLE);

        mBinding.layoutBottom.setPadding(0, 0, 0, bottomInset);

        return true;
    }
}
