/*
 * Lets the user fill three ID picture slots and returns their file paths to the caller. Tapping a
 * slot stores its index in position and opens a sheet of two ways; once the matching permission is
 * granted, the camera or album is started for result, and onActivityResult writes the chosen path
 * into paths at that index and redraws the slot. Submit refuses until every slot has a path, then
 * builds the result intent from the paths and the caller's own extras.
 */
package com.talriza.mo9.helper.communication.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.widget.FileProvider7;
import com.talriza.mo9.helper.communication.widget.UriToPathUtil;
import com.talriza.mo9.helper.util.picUtil.ActionSheetDialog;
import com.talriza.mo9.helper.util.picUtil.ActionSheetUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Real-name step of opening a SIM card: three ID pictures (front, back, held in hand), each taken
 * with the camera or picked from the album. Started for result by OpenCardInFoActivity: submit
 * with all three answers result code 1 with "fileList" (the three paths, in slot order); leaving
 * answers 0. Pictures and ID fields handed in are shown again and handed back unchanged.
 */
public class RealNameActivity extends BaseTitleActivity {

    /**
     * 0 equals Activity.RESULT_CANCELED, so the caller sees the same code whether the user left or
     * the activity ended without a result.
     */
    public static final int RESULT_NOT_VERIFIED = 0;
    public static final int RESULT_VERIFIED = 1;

    /**
     * Each code serves both the permission request and the activity request; the two callbacks
     * tell them apart.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int ALBUM_REQUEST_CODE = 2;
    private static final String IMAGE_TYPE = "image/*";
    private static final String[] WAYS = new String[]{"相机", "相册"};
    /** Extras that the caller hands in and gets back as they were. */
    private static final String[] PASSED_BACK = {"signDate", "expiryDate", "issueAuthority"};
    /**
     * Copied only when photoPath is non-empty; the key spellings must match the caller's as they
     * stand.
     */
    private static final String[] PASSED_BACK_WITH_PHOTO = {"photoPath", "address", "idNuber", "name"};

    /**
     * Index 0 is front, 1 back, 2 hand; paths is parallel and null until a picture is chosen.
     */
    private final ImageView[] slots = new ImageView[3];
    private final String[] paths = new String[3];
    /**
     * Slot the pending pick goes into; set before the sheet opens and read when the result
     * arrives.
     */
    private int position;
    private String mCurrentPhotoPath;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        topTitleLayout.setTitleContent("实名认证");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveNotVerified();
            }
        });
        // This order fixes the order of paths and so of the returned fileList.
        slots[0] = findViewById(R.id.iv_real_name_front);
        slots[1] = findViewById(R.id.iv_real_name_back);
        slots[2] = findViewById(R.id.iv_real_name_hand);
        for (int i = 0; i < slots.length; i++) {
            // A final copy per pass, so each listener opens its own slot.
            final int slot = i;
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelectImageViewDialog(slot);
                }
            });
        }
        findViewById(R.id.btn_real_name_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // A list of any other length is ignored and all slots start empty.
        List<String> given = (List<String>) getIntent().getSerializableExtra("fileList");
        if (given != null && given.size() == paths.length) {
            for (int i = 0; i < paths.length; i++) {
                paths[i] = given.get(i);
            }
        }
        // A slot without a path keeps the picture from the layout.
        for (int i = 0; i < paths.length; i++) {
            showSlot(i);
        }
    }

    private void showSlot(int slot) {
        if (!TextUtils.isEmpty(paths[slot])) {
            Glide.with(this).load(new File(paths[slot])).centerCrop().into(slots[slot]);
        }
    }

    private void showSelectImageViewDialog(int slot) {
        // Stored before the sheet shows, since the camera and album results carry no slot.
        position = slot;
        ActionSheetUtils.showActionSheet(this, WAYS, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // 1 starts the camera, 2 the album; any other value does nothing.
                if (which == 1) {
                    if (ContextCompat.checkSelfPermission(RealNameActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        goCamera();
                    } else {
                        ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else if (which == 2) {
                    if (ContextCompat.checkSelfPermission(RealNameActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        goAlbum();
                    } else {
                        ActivityCompat.requestPermissions(RealNameActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ALBUM_REQUEST_CODE);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == CAMERA_REQUEST_CODE || requestCode == ALBUM_REQUEST_CODE) {
            if (!granted) {
                Toast.makeText(this, "权限被禁止,有些功能可能受到影响", Toast.LENGTH_SHORT).show();
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                goCamera();
            } else {
                goAlbum();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The camera app writes the picture to a file of ours, handed over as a FileProvider uri.
     */
    private void goCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Null when no installed app can take pictures.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is not available.
        if (dir == null) {
            dir = getFilesDir();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        // Named by slot and second, e.g. slot 1 gives id_1_<yyyyMMdd-HHmmss>.jpg.
        File file = new File(dir, "id_" + position + "_" + timeStamp + ".jpg");
        // Kept because the camera writes to EXTRA_OUTPUT and returns no path; onActivityResult
        // reads it back.
        mCurrentPhotoPath = file.getAbsolutePath();
        Uri fileUri = FileProvider7.getUriForFile(this, file);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Lets the camera app write through the uri it does not own.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }

    private void goAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType(IMAGE_TYPE);
        startActivityForResult(albumIntent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the slot as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            // File.length is 0 for a missing file, so a camera that saved nothing changes no slot.
            if (mCurrentPhotoPath != null && new File(mCurrentPhotoPath).length() > 0) {
                setSlot(mCurrentPhotoPath);
            }
        } else if (requestCode == ALBUM_REQUEST_CODE && data != null && data.getData() != null) {
            // The slot and the caller both work with file paths, so the album's uri is turned into
            // one.
            String path = UriToPathUtil.getPath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "无法读取该图片", Toast.LENGTH_SHORT).show();
            } else {
                setSlot(path);
            }
        }
    }

    private void setSlot(String path) {
        // Replaces any earlier picture in that slot.
        paths[position] = path;
        showSlot(position);
    }

    private void submit() {
        ArrayList<String> fileList = new ArrayList<>();
        // The first empty slot stops submit with a toast and no result.
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "请上传身份证正面、反面和手持身份证三张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            fileList.add(path);
        }
        Intent result = new Intent();
        // The cast picks the Serializable overload; the caller reads the list with
        // getSerializableExtra.
        result.putExtra("fileList", (Serializable) fileList);
        Intent given = getIntent();
        for (String key : PASSED_BACK) {
            // Missing keys are left out of the result rather than put in as null.
            if (given.hasExtra(key)) {
                result.putExtra(key, given.getStringExtra(key));
            }
        }
        String photoPath = given.getStringExtra("photoPath");
        if (!TextUtils.isEmpty(photoPath)) {
            // The caller copies photoPath, address, idNuber and name only when photoPathLength is
            // non-empty.
            result.putExtra("photoPathLength", String.valueOf(photoPath.length()));
            for (String key : PASSED_BACK_WITH_PHOTO) {
                // Copied even when the caller did not hand that key in.
                result.putExtra(key, given.getStringExtra(key));
            }
        }
        // The result must be set before finish so it reaches the caller.
        setResult(RESULT_VERIFIED, result);
        finish();
    }

    private void leaveNotVerified() {
        setResult(RESULT_NOT_VERIFIED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action so the not-verified code is set explicitly, the same as
        // the title's return arrow.
        leaveNotVerified();
    }
}
