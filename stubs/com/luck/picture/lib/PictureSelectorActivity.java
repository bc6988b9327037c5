// Stand-in for PictureSelector v2 (the served version lacks members the app calls): the picker screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the device's files of the asked kind (the media store, and the app's external Pictures,
 * Movies and Music folders) and returns the picked ones as LocalMedia under
 * {@link PictureConfig#EXTRA_RESULT_SELECTION}. In single mode a tap returns that file; in
 * multiple mode taps check files and 完成 returns them. The camera mode takes a photo with the
 * device's camera app and returns it; the play mode shows an image or plays a video or audio file.
 */
public class PictureSelectorActivity extends Activity {
    static final String MODE_PICK = "pick";
    static final String MODE_CAMERA = "camera";
    static final String MODE_PLAY = "play";
    private static final int TAKE_PHOTO = 1;

    private final List<File> files = new ArrayList<>();
    private ListView list;
    private int max;
    private int min;

    static Intent intent(Context context, String mode) {
        return new Intent(context, PictureSelectorActivity.class).putExtra("mode", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra("theme", 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        String mode = getIntent().getStringExtra("mode");
        if (MODE_CAMERA.equals(mode)) {
            takePhoto();
        } else if (MODE_PLAY.equals(mode)) {
            play(getIntent().getStringExtra("path"));
        } else {
            showList();
        }
    }

    private void showList() {
        int kind = getIntent().getIntExtra("mimeType", PictureMimeType.ofImage());
        boolean single = getIntent().getIntExtra("selectionMode", PictureConfig.MULTIPLE) == PictureConfig.SINGLE;
        max = single ? 1 : getIntent().getIntExtra("max", 9);
        min = getIntent().getIntExtra("min", 0);
        files.addAll(find(kind));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", v -> finish()));
        if (getIntent().getBooleanExtra("camera", false)) bar.addView(button("拍照", v -> takePhoto()));
        if (!single) bar.addView(button("完成", v -> done()));
        root.addView(bar);
        if (files.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有可选的文件");
            root.addView(empty);
        }
        List<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getName());
        // Files appear as a plain list of names, each with a check mark. PictureSelector itself
        // shows a grid of thumbnails grouped by album.
        list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        Object chosen = getIntent().getSerializableExtra("selected");
        if (chosen instanceof List) {
            for (Object m : (List<?>) chosen) {
                int i = indexOf(((LocalMedia) m).getPath());
                if (i >= 0) list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                list.setItemChecked(position, true);
                done();
            } else if (list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    private int indexOf(String path) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getAbsolutePath().equals(path)) return i;
        }
        return -1;
    }

    private void done() {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (list.isItemChecked(i)) picked.add(media(files.get(i)));
        }
        if (picked.size() < Math.max(1, min)) {
            Toast.makeText(this, "至少选择" + Math.max(1, min) + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(picked);
    }

    private void finishWith(ArrayList<LocalMedia> picked) {
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        finish();
    }

    private static LocalMedia media(File f) {
        // No crop or compress step runs, so the returned LocalMedia holds only the original path
        // and a MIME type guessed from the extension. PictureSelector can crop or compress before
        // it returns.
        return new LocalMedia(f.getAbsolutePath(), PictureMimeType.fromPath(f.getName()));
    }

    /** The readable files of the kind (0 all, 1 images, 2 videos, 3 audio), newest first. */
    private List<File> find(int kind) {
        Set<File> found = new LinkedHashSet<>();
        List<Uri> stores = new ArrayList<>();
        List<String> dirs = new ArrayList<>();
        if (kind == 0 || kind == 1) {
            stores.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            dirs.add(Environment.DIRECTORY_PICTURES);
        }
        if (kind == 0 || kind == 2) {
            stores.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            dirs.add(Environment.DIRECTORY_MOVIES);
        }
        if (kind == 0 || kind == 3) {
            stores.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            dirs.add(Environment.DIRECTORY_MUSIC);
        }
        for (Uri store : stores) {
            try (Cursor c = getContentResolver().query(store, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (c != null && c.moveToNext()) {
                    String path = c.getString(0);
                    if (path != null && new File(path).canRead()) found.add(new File(path));
                }
            } catch (RuntimeException noStore) {
                // no media store on this device
            }
        }
        for (String dir : dirs) {
            File[] inDir = getExternalFilesDir(dir) == null ? null : getExternalFilesDir(dir).listFiles();
            if (inDir == null) continue;
            List<File> sorted = new ArrayList<>();
            for (File f : inDir) {
                int type = PictureMimeType.pictureToVideo(PictureMimeType.fromPath(f.getName()));
                if (f.isFile() && (kind == 0 || type == kind)) sorted.add(f);
            }
            sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            found.addAll(sorted);
        }
        return new ArrayList<>(found);
    }

    private void takePhoto() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (MODE_CAMERA.equals(getIntent().getStringExtra("mode"))) finish();
            return;
        }
        startActivityForResult(capture, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PHOTO) return;
        // The stub reads only the small bitmap that the camera app puts in the "data" extra when
        // it is given no output file, and saves that as a JPEG at quality 90. PictureSelector
        // itself hands the camera an output file, so it keeps the full-size photo.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (photo == null) {
            if (MODE_CAMERA.equals(getIntent().getStringExtra("mode"))) finish();
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media(file));
        finishWith(picked);
    }

    private void play(String path) {
        if (PictureMimeType.pictureToVideo(PictureMimeType.fromPath(path)) == 1) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            setContentView(image);
        } else {
            VideoView video = new VideoView(this);
            setContentView(video);
            video.setVideoPath(path);
            video.start();
        }
    }
}
