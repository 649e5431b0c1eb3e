/*
 * Lists the GIF files in the download folder as a three-column grid, newest first, and lets the
 * user play, share or delete each one. loadFiles reads the folder name from preferences, rebuilds
 * fileList and calls showList, which attaches a fresh GifAdapter that reads the fileList field on
 * every call. Tapping a cell opens showOptions for the position that cell had when it was bound. A
 * confirmed delete removes the file and reruns loadFiles, so the grid is rebuilt from disk rather
 * than edited in place. onCreateView must bind recyclerView and emptyView, and onActivityCreated
 * must fill optionLabels, before loadFiles runs.
 */
package com.caltevo.video.downloader.tumblr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class GifFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * The list every part reads: the adapter for its count and bindings, and showOptions for the
     * tapped item. loadFiles replaces the object rather than clearing it.
     */
    ArrayList<MediaItem> fileList;
    GifAdapter adapter;
    SharedPreferences prefs;
    /**
     * Absolute folder path set by loadFiles together with the list, so the delete step can join it
     * with an item name and reach that item's file.
     */
    String pathDir;
    File dir;
    File[] files;
    /**
     * Dialog labels whose order fixes the meaning of which in showOptions: 0 plays, 1 shares, 2
     * removes.
     */
    CharSequence[] optionLabels;
    TextView emptyView;

    /**
     * Rebuilds fileList from the download folder and shows it. When the folder is missing,
     * the empty message shows. When it cannot be listed, fileList and the view are left as they were.
     */
    private void loadFiles() {

        // Mode 0 is Context.MODE_PRIVATE. The folder name under key pathdir falls back to
        // Tumblrtree when it was never set.
        prefs = getActivity().getSharedPreferences("pref", 0);

        pathDir = prefs.getString("pathdir","Tumblrtree");
        // The stored name is taken as relative to the external storage root, so Tumblrtree becomes
        // <root>/Tumblrtree.
        pathDir = Environment.getExternalStorageDirectory() + "/" + pathDir;
        File folderpath = new File(pathDir);

        if (folderpath.exists()) {

            // The field is replaced before the folder is listed, and the adapter reads the field
            // directly, so from here on it sees this new list.
            fileList = new ArrayList<>();

            dir = new File(pathDir);
            // listFiles returns null when the path is not a readable directory. In that case the
            // block below is skipped and showList is not called.
            files = dir.listFiles();

            if(files != null) {

                // Sorts oldest first by last-modified time; the reverse after the loop turns this
                // into newest first. For example, times 300, 100, 200 sort to 100, 200, 300, and
                // the list ends as 300, 200, 100.
                Arrays.sort( files, new Comparator()
                {
                    public int compare(Object o1, Object o2) {
                        return compareByDate((File)o1,(File)o2);
                    }
                    public int compareByDate(File f1, File f2) {
                        // Comparing as Long avoids the overflow that subtracting two millisecond
                        // stamps and casting to int could give.
                        return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                    }
                });

                if (files != null && files.length > 0) {

                    for (int i = 0; i < files.length; i++) {

                        String fileName = files[i].getName();
                        String filePath = files[i].getAbsolutePath();

                        // contains, not endsWith: any name with .gif anywhere in it matches, such
                        // as a.gif.part.
                        if (fileName.contains(".gif")) {

                            // The tag is read from the full path, so a path that also holds .mp4,
                            // in the name or in a folder name, is tagged video. Otherwise a GIF
                            // stays image.
                            String typeTag="image";

                            if(filePath.contains(".mp4")){
                                typeTag="video";
                            }else if(filePath.contains(".mp3")){
                                typeTag="audio";
                            }
                            // The second argument is null for every item built here; only the
                            // name, path and tag are filled.
                            fileList.add(new MediaItem(
                                    fileName,
                                    null,
                                    filePath,
                                    typeTag
                            ));
                        }
                    }
                }

                // newest files first
                Collections.reverse(fileList);
                // Also reached when no file matched, and showList then shows the empty message.
                showList();
            }
        }else{
            // No download has made the folder yet: the tab shows its empty message.
            fileList = new ArrayList<>();
            showList();
        }
    }

    private void showList() {

        // Each non-empty load builds a new adapter instead of notifying the old one, so every cell
        // rebinds from the current fileList and the positions it captures match that list.
        if(fileList.size()>0){

            // Changes to the items never change the grid's own size, so the RecyclerView can skip
            // measuring itself again.
            recyclerView.setHasFixedSize(true);
            adapter = new GifAdapter();

            // Three cells per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        }else{

            // The old adapter would keep showing the cells of removed files.
            recyclerView.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getResources().getString(R.string.nogif));
        }
    }

    /**
     * position is the adapter position captured when the cell was bound, so it indexes fileList as
     * built by the load that made that adapter.
     */
    private void showOptions(final int position){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.dltitle));

        builder.setItems(optionLabels, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which follows the order of optionLabels.
                if(which==0) {
                    // open file
                    dialog.dismiss();

                    // Acts only while fileList holds items.
                    if(fileList.size()>0) {

                        String filePath = fileList.get(position).getPath();

                        String type = "image/*";

                        if(filePath.contains(".mp4")) {
                            type = "video/*";
                        }else if(filePath.contains(".mp3")) {
                            type = "audio/*";
                        }

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                            uri = Uri.fromFile(new File(filePath));

                        } else {

                            // The authority is the package name plus .provider. getUriForFile
                            // throws IllegalArgumentException when the file lies outside the paths
                            // configured for that authority.
                            uri = FileProvider.getUriForFile(
                                    getActivity(),
                                    getActivity().getPackageName() + ".provider",
                                    new File(filePath));
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // setFlags replaces all flags, so it must come before addFlags; swapping
                        // the two would drop the read grant.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, type);
                        // Lets the app that receives the intent read the content Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(intent);
                    }

                }else if(which==1) {
                    // share file
                    dialog.dismiss();

                    if(fileList.size()>0) {

                        Uri uri;
                        String filePath = fileList.get(position).getPath();

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                            uri = Uri.fromFile(new File(filePath));

                        } else {

                            uri = FileProvider.getUriForFile(
                                    getActivity(),
                                    getActivity().getPackageName() + ".provider",
                                    new File(filePath));
                        }

                        // Always shared as image/gif; the chooser title is the full file path.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/gif");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, filePath));
                    }

                }else if(which==2) {

                    dialog.dismiss();

                    // A second dialog confirms before anything is deleted; choosing no only
                    // cancels it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getResources().getString(R.string.deletetitle));
                    builder.setMessage(getResources().getString(R.string.deletemess));

                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            if(fileList.size()>0) {

                                // This is the item's own file, because loadFiles sets pathDir and
                                // builds the list from it in the same run.
                                File file = new File(
                                        pathDir
                                        + File.separator
                                        + fileList.get(position).getName()
                                );

                                // The result of delete is not checked. loadFiles below rescans the
                                // folder, so a file that was not removed shows up again in the
                                // grid.
                                file.delete();
                                adapter = null;
                            }
                            // Runs whether or not a file was deleted and rebuilds the grid from
                            // disk. When the last file goes, showList switches to the empty
                            // message.
                            loadFiles();
                        }
                    });
                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                }else if(which==3) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as ImageFragment and Mp3Fragment, which supplies both the grid and
        // the empty-state text.
        View v = inflater.inflate(R.layout.videorecycle, container, false);
        emptyView = (TextView) v.findViewById(R.id.nomedia);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, before loadFiles, because showOptions reads these labels as soon as the grid
        // can be tapped.
        optionLabels = new CharSequence[] {
                getResources().getString(R.string.play),
                getResources().getString(R.string.share),
                getResources().getString(R.string.remove)
        };

        // Runs once the activity is attached, which loadFiles needs to read preferences.
        loadFiles();
    }



    /**
     * Keeps no list of its own: every call reads the outer fileList field.
     */
    public class GifAdapter extends RecyclerView.Adapter<GifAdapter.GifViewHolder> {

        public class GifViewHolder extends RecyclerView.ViewHolder {

            ImageView typeIcon,thumbnail;

            public GifViewHolder(View v) {
                super(v);

                typeIcon = (ImageView) v.findViewById(R.id.typeimage);
                thumbnail = (ImageView) v.findViewById(R.id.country_photo);
            }
        }

        @Override
        public int getItemCount() {
            // showList attaches this adapter only when this count is above zero.
            return fileList.size();
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateRow(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(GifViewHolder mViewHolder, int i) {
            bindGif(mViewHolder, i);
        }

        public void bindGif(GifViewHolder mViewHolder, final int position) {

            final String filePath = fileList.get(position).getPath();
            fileList.get(position).getType();

            // A plain file Uri is enough here, because Glide reads the file inside this app.
            Uri uri = Uri.fromFile(new File(filePath));

            // Both caches are skipped, so a file replaced under the same name shows its new
            // content instead of a cached frame.
            Glide
                    .with(getActivity())
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(mViewHolder.thumbnail);

            // INVISIBLE keeps the icon's space in the cell layout, where GONE would remove it.
            mViewHolder.typeIcon.setVisibility(View.INVISIBLE);

            mViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time; it is final so this listener can
                    // read it.
                    showOptions(position);
                }
            });
        }

        public GifViewHolder inflateRow(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's layout params apply.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridrowgif,viewGroup,false);

            return new GifViewHolder(v);
        }
    }
}
