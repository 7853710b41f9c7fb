/*
 * Lets an activity pick a photo through a two-item dialog. The chosen system screen returns to
 * that activity's onActivityResult under REQUEST_ALBUM or REQUEST_CAMERA, and the camera's output
 * file is remembered here so it can be read afterwards.
 */
package com.fenrora.cellar.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenrora.cellar.util.FileUtils;

import java.io.File;

/**
 * 选择照片：相册（请求码1，结果的data为图片Uri）或拍照（请求码2，照片写入getPhotoFile()）
 */
public class PhotoPicker {

    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 2;

    private final Activity activity;
    /**
     * Null until the camera is chosen, unless a file was passed in; choosing the album leaves it
     * unchanged.
     */
    private File photoFile;

    public PhotoPicker(Activity activity) {
        this(activity, null);
    }

    /** A picker whose camera request, made before the activity was recreated, writes to photoFile. */
    public PhotoPicker(Activity activity, File photoFile) {
        this.activity = activity;
        this.photoFile = photoFile;
    }

    public void showPicker() {
        new AlertDialog.Builder(activity).setItems(new String[]{"从相册选择", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row: 0 is the album, and anything else,
                        // here 1, is the camera.
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        } else {
                            // A new path is made before the camera starts, so each camera request
                            // writes its own file and getPhotoFile returns that one.
                            photoFile = new File(FileUtils.createImagePath());
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        }
                    }
                }).show();
    }

    /** The file the last camera request writes to. */
    public File getPhotoFile() {
        return photoFile;
    }
}
