// Stands in for ImagePicker's picker screen (library not served): launches the system picker, copies each chosen
// item into the cache folder and finishes with their paths as the "selectItems" extra.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {

    static final String EXTRA_TYPE = "imagepicker_type";
    static final String EXTRA_MAX_COUNT = "imagepicker_max_count";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        Intent pick;
        if (getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1) {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType(type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType(type);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            for (Uri uri : pickedUris(data)) {
                // The system picker does not enforce maxCount, so extra items are dropped here;
                // the library's own screen stops selection at the limit.
                if (paths.size() >= max) {
                    break;
                }
                try {
                    paths.add(toFile(uri, paths.size()).getAbsolutePath());
                } catch (IOException e) {
                    Log.w("ImagePicker", "cannot read " + uri, e);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, paths));
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file Uri is used as it is; other Uris are copied into the cache folder. */
    private File toFile(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // Unlike the library, which returns the paths of the media files themselves, this stub
        // returns a copy in the cache folder for any non-file Uri, named from the time and the
        // item's index, so each pick writes new files there.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File target = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + "."
                + (ext != null ? ext : "jpg"));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
