/*
 * Reads the intent extras once in onCreate, seeds the selection from the default list, then fills
 * the grid from a background MediaStore query that hands its list back to the UI thread. Taps go
 * through onMediaClick. In single election a tap goes straight to confirm; otherwise it toggles
 * the item in the selected list, matched by path and capped by maxSelectCount. confirm either
 * returns at once or starts one FFmpegUtil run per video. Each subscriber edits its own Media
 * inside the shared picked list and counts pendingVideos down on the UI thread, and the last one
 * returns the list. Taps are ignored while pendingVideos is above zero.
 */
package com.dmcbig.mediapicker;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.FFmpegUtil;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.evsabex.meetanswer.R;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's images, and videos unless "select_mode" is 100, read from MediaStore newest
 * first. Extras: "select_mode" (100 = images only, any other value adds videos),
 * "max_select_count", "default_list" (ArrayList of Media shown as already picked, matched by path)
 * and "SINGLE_ELECTION" (true: a tap returns that one item at once, with no confirm step).
 * The picked list goes back under "select_result" with result code 19901026; back returns
 * RESULT_CANCELED and no data. A picked video is first run through FFmpegUtil.videoProcess, and
 * the returned Media then points at the mp4 and carries its cover.
 */
public class PickerActivity extends AppCompatActivity {

    /**
     * selectMode is compared with this value, and it is also the default when the extra is
     * missing, so an intent without "select_mode" shows images only.
     */
    private static final int SELECT_MODE_IMAGE = 100;
    /**
     * Passed to setResult on every return that carries a list; back goes through finish alone.
     */
    private static final int RESULT_CODE = 19901026;
    /**
     * Grid columns; the screen width is also divided by it to give each square cell its side, e.g.
     * 1080 px / 4 = 270 px.
     */
    private static final int COLUMNS = 4;

    private int selectMode;
    private int maxSelectCount;
    private boolean singleElection;

    /**
     * Rows the adapter reads; its contents are replaced as a whole on the UI thread when the query
     * returns.
     */
    private final ArrayList<Media> allMedia = new ArrayList<>();
    /**
     * Current picks in tap order. An entry matches a grid row when the paths are equal, so
     * default_list entries show as checked even though they are different objects.
     */
    private final ArrayList<Media> selected = new ArrayList<>();

    private TextView tv_done;
    private TextView tv_empty;
    private MediaAdapter adapter;

    /**
     * Videos of the current confirm that are still being processed; the result is returned when
     * it gets back to 0.
     */
    private int pendingVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);

        Intent intent = getIntent();
        selectMode = intent.getIntExtra("select_mode", SELECT_MODE_IMAGE);
        // At least one, so a missing or zero count still lets the user pick.
        maxSelectCount = Math.max(1, intent.getIntExtra("max_select_count", 1));
        singleElection = intent.getBooleanExtra("SINGLE_ELECTION", false);
        ArrayList<Media> defaultList = intent.getParcelableArrayListExtra("default_list");
        if (defaultList != null) {
            for (Media media : defaultList) {
                // Entries without a path are dropped because indexOfSelected calls equals on every
                // stored path and would throw on a null one; a repeated path is kept once.
                if (media != null && media.path != null && indexOfSelected(media) < 0) {
                    selected.add(media);
                }
            }
        }

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(selectMode == SELECT_MODE_IMAGE ? R.string.picker_title_image : R.string.picker_title_media);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        tv_done = (TextView) findViewById(R.id.tv_done);
        // A copy is handed on, so the list returned and edited by the subscribers is separate from
        // selected.
        tv_done.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                confirm(new ArrayList<>(selected));
            }
        });
        // A tap already returns in single election, so the confirm button has nothing to do.
        tv_done.setVisibility(singleElection ? View.GONE : View.VISIBLE);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new MediaAdapter(ScreenUtils.getScreenWidth(this) / COLUMNS);
        recyclerView.setAdapter(adapter);
        // Shows the count for the default list before any media has loaded.
        updateDoneButton();
        loadMedia();
    }

    /**
     * Queries MediaStore off the main thread and shows the result when it is back.
     */
    private void loadMedia() {
        // The thread is neither kept nor stopped, so the UI callback checks isFinishing before it
        // touches the views.
        new Thread(() -> {
            final ArrayList<Media> list = queryMedia();
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                // Clearing and refilling keeps the same list object that the adapter reads from.
                allMedia.clear();
                allMedia.addAll(list);
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(allMedia.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    /**
     * Builds one Media per row of the external Files table, for images only or images and videos,
     * of more than zero bytes, newest DATE_ADDED first. Rows with no DATA path are skipped, and a
     * missing display name falls back to the file name taken from the path. A failed query or a
     * null cursor yields an empty list. It runs on the background thread and reads only selectMode
     * from the activity.
     */
    private ArrayList<Media> queryMedia() {
        ArrayList<Media> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.SIZE};
        String selection;
        String[] selectionArgs;
        // The type codes and the zero size go in as selection arguments; the size > 0 test leaves
        // out zero-byte entries.
        if (selectMode == SELECT_MODE_IMAGE) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
                    + MediaStore.Files.FileColumns.SIZE + ">?";
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "0"};
        } else {
            selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                    + MediaStore.Files.FileColumns.SIZE + ">?";
            selectionArgs = new String[]{
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), "0"};
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, selection, selectionArgs,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                    if (path == null) {
                        continue;
                    }
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                    if (name == null) {
                        name = new File(path).getName();
                    }
                    Media media = new Media(path, name);
                    media.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    media.mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                    list.add(media);
                }
            }
        } catch (RuntimeException e) {
            // No storage permission, or no media provider: the grid stays empty.
            Log.e("PickerActivity", "media query failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Linear scan by path that returns the position in selected, or -1. It is used both to toggle
     * picks and to draw the check mark on every bound cell, so each bind costs one pass over
     * selected.
     */
    private int indexOfSelected(Media media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(media.path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A second tap on a picked item removes it. A new item is added only below the cap: with a
     * maximum of 3 and 3 already picked, a fourth tap shows the toast and changes nothing.
     */
    private void onMediaClick(Media media) {
        // While videos are processing the pick cannot change and no second confirm can start.
        if (pendingVideos > 0) {
            return;
        }
        if (singleElection) {
            ArrayList<Media> picked = new ArrayList<>();
            picked.add(media);
            confirm(picked);
            return;
        }
        int index = indexOfSelected(media);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= maxSelectCount) {
            Toast.makeText(this, getString(R.string.picker_max_count, maxSelectCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(media);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    /**
     * The text shows the number picked against the maximum, e.g. 2 of 9. With nothing picked the
     * button is disabled, matching the empty check in its click listener.
     */
    private void updateDoneButton() {
        tv_done.setText(getString(R.string.picker_done, selected.size(), maxSelectCount));
        tv_done.setEnabled(!selected.isEmpty());
    }

    /**
     * Returns the picked list, after processing its videos if there are any.
     */
    private void confirm(ArrayList<Media> picked) {
        ArrayList<Media> videos = new ArrayList<>();
        for (Media media : picked) {
            // videoProcess gives no callback for a path that ends in a dot, so such a file goes
            // back untouched.
            if (media.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && !media.path.endsWith(".")) {
                videos.add(media);
            }
        }
        if (videos.isEmpty()) {
            returnResult(picked);
            return;
        }
        // Set before any run starts, so a callback that comes back early still counts down from
        // the full number.
        pendingVideos = videos.size();
        // The button was hidden in single election; it is shown here to carry the progress text
        // and disabled so it cannot confirm again.
        tv_done.setVisibility(View.VISIBLE);
        tv_done.setEnabled(false);
        tv_done.setText(R.string.picker_processing);
        for (Media video : videos) {
            // Every subscriber gets the same picked list, and each one changes only its own Media
            // in it.
            FFmpegUtil.videoProcess(this, video.path, new CustomRxFFmpegSubscriber(video, picked));
        }
    }

    /**
     * The count goes down on the UI thread whatever thread the callback came from, and the last
     * run returns the list. If the activity is already finishing, for example after back, nothing
     * is returned.
     */
    private void onVideoProcessed(final ArrayList<Media> picked) {
        runOnUiThread(() -> {
            pendingVideos--;
            if (pendingVideos == 0 && !isFinishing()) {
                returnResult(picked);
            }
        });
    }

    /**
     * Replaces any earlier result and closes the activity.
     */
    private void returnResult(ArrayList<Media> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", picked);
        setResult(RESULT_CODE, data);
        finish();
    }

    /**
     * Receives one FFmpegUtil.videoProcess run for a picked video. On finish the Media is pointed
     * at the mp4 and its cover; on cancel or error it keeps the original file.
     */
    public class CustomRxFFmpegSubscriber extends RxFFmpegSubscriber {
        private final Media media;
        private final ArrayList<Media> picked;
        /**
         * These are only filled through the public setters, and onFinish reads both, so they need
         * to be set before the run finishes.
         */
        private String videoCoverPath;
        private String compressPath;

        CustomRxFFmpegSubscriber(Media media, ArrayList<Media> picked) {
            this.media = media;
            this.picked = picked;
        }

        public void setVideoCoverPath(String videoCoverPath) {
            this.videoCoverPath = videoCoverPath;
        }

        public void setCompressPath(String compressPath) {
            this.compressPath = compressPath;
        }

        /**
         * Points the shared Media at the output file and reads its length from disk, then counts
         * this run as done.
         */
        @Override
        public void onFinish() {
            File file = new File(compressPath);
            media.path = compressPath;
            media.name = file.getName();
            media.extension = ".mp4";
            media.size = file.length();
            media.videoCoverPath = videoCoverPath;
            onVideoProcessed(picked);
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            // Posted because the label is a view. With several videos, the label shows whichever
            // run reported last.
            runOnUiThread(() -> tv_done.setText(getString(R.string.picker_processing_progress, progress)));
        }

        @Override
        public void onCancel() {
            // A cancelled run still counts as done, so the list goes back with this video
            // unchanged.
            onVideoProcessed(picked);
        }

        @Override
        public void onError(String message) {
            Log.e("PickerActivity", "video process failed: " + message);
            runOnUiThread(() -> Toast.makeText(PickerActivity.this, R.string.picker_process_failed, Toast.LENGTH_SHORT).show());
            // The error is counted the same way: the other videos still finish and this one keeps
            // its original file.
            onVideoProcessed(picked);
        }
    }

    /**
     * Cells are square, itemSize on each side, and the size is set on the inflated layout params.
     */
    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {
        private final int itemSize;

        MediaAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PickerActivity.this).inflate(R.layout.item_picker_media, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            view.setLayoutParams(params);
            return new MediaHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            final Media media = allMedia.get(position);
            // The thumbnail is loaded from the file path itself and centre-cropped to the square
            // cell.
            Glide.with(PickerActivity.this).load(Uri.fromFile(new File(media.path))).centerCrop().into(holder.iv_media);
            holder.tv_video.setVisibility(media.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? View.VISIBLE : View.GONE);
            if (singleElection) {
                holder.iv_check.setVisibility(View.GONE);
            } else {
                holder.iv_check.setVisibility(View.VISIBLE);
                // The check state is worked out again from selected on every bind, so a recycled
                // cell never keeps an old mark.
                holder.iv_check.setImageResource(indexOfSelected(media) >= 0
                        ? R.drawable.picker_check_selected : R.drawable.picker_check_normal);
            }
            // The listener captures this row's Media, and binding a recycled cell replaces it.
            holder.itemView.setOnClickListener(v -> onMediaClick(media));
        }

        @Override
        public int getItemCount() {
            return allMedia.size();
        }
    }

    /**
     * Keeps the three child views of item_picker_media so that binding does no lookups.
     */
    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView iv_media;
        final ImageView iv_check;
        final TextView tv_video;

        MediaHolder(View itemView) {
            super(itemView);
            iv_media = (ImageView) itemView.findViewById(R.id.iv_media);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
        }
    }
}
