/*
 * Lists the .mp4 files in a download folder on external storage as a three-column thumbnail grid,
 * newest first, and lets the user open, share or delete each one through a dialog. onCreateView
 * finds the grid and the empty-message views, then onActivityCreated builds the dialog labels and
 * calls loadMedia, which fills mediaItems and hands it to setupList. The adapter reads the shared
 * mediaItems list directly, and tapping a cell calls showOptions with that cell's position.
 * Confirming a delete calls loadMedia again, which rescans the folder and attaches a fresh adapter
 * or the empty message.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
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

public class VideoListFragment extends Fragment{


	TextView emptyText;
	RecyclerView recyclerView;
	/**
	 * Absolute folder path built by loadMedia; the delete step joins it with an item's name to
	 * find the file again.
	 */
	String folderPath;


	File mediaFolder;
	File mediaFiles[];

	/**
	 * Holds the grid's entries in display order; the adapter, the open and share actions and the
	 * delete step all index into it by cell position.
	 */
	ArrayList<MediaItem> mediaItems;
	VideoAdapter adapter;


	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.videorecycle, container, false);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		emptyText = (TextView) view.findViewById(R.id.nomedia);

		return view;
	}


	CharSequence dialogItems[]; //dialog items

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order of these labels is what showOptions compares 'which' against: 0 opens, 1
		// shares, 2 removes.
		dialogItems = new CharSequence[]{getResources().getString(R.string.open), getResources().getString(R.string.share), getResources().getString(R.string.remove)}; //labels for the dialog menu
		loadMedia(); //load the video list - mediaItems
	}


	private void loadMedia(){
		// The folder name comes from the "pathdir" preference, falling back to "Tumblrtree", and
		// is appended under the external storage root, so the default becomes <root>/Tumblrtree.
		prefs = getActivity().getSharedPreferences("pref", 0);
		folderPath = prefs.getString("pathdir", "Tumblrtree");
		folderPath=Environment.getExternalStorageDirectory()+"/"+ folderPath;


		File folder = new File(folderPath);
		if(folder.exists()){
			mediaItems = new ArrayList<MediaItem>();

			mediaFolder = new File(folderPath);
			mediaFiles = mediaFolder.listFiles();


			if(mediaFiles != null){
				// Sorts oldest-modified first by comparing lastModified times; the list is
				// reversed after filtering so the newest file leads the grid.
				Arrays.sort(mediaFiles, new Comparator()
				{
					public int compareFiles(File f1, File f2)
					{
						return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
					}
					@Override
					public int compare(Object obj, Object obj1)
					{
						return compareFiles((File) obj, (File) obj1);
					}
				});

				if(mediaFiles != null && mediaFiles.length > 0){
					for(int i = 0; i < mediaFiles.length; i++){

						String mediaName = mediaFiles[i].getName();
						String mediaPath = mediaFiles[i].getAbsolutePath();

						// Only names containing ".mp4" are kept; any other file in the folder
						// never reaches the grid.
						if(mediaName.contains(".mp4")){
							String mediaType = "image"; //default value
							if(mediaPath.contains(".mp4")){mediaType = "video";}
							else if(mediaPath.contains(".mp3")){mediaType = "audio";}

							mediaItems.add(new MediaItem(mediaName, null, mediaPath, mediaType));
						}
					}
				}

				// Example: files modified at 100, 300 and 200 sort to 100, 200, 300 and reverse to
				// 300, 200, 100, so the latest download is cell 0.
				Collections.reverse(mediaItems);

				// This is reached only when the folder exists and can be listed.
				setupList();
			}
		}
		else{
			// No download has made the folder yet: the tab shows its empty message.
			mediaItems = new ArrayList<MediaItem>();
			setupList();
		}
	}

	private void setupList(){
		// When the list is empty, no adapter stays attached and the message is shown instead.
		if(mediaItems.size() > 0){
			recyclerView.setHasFixedSize(true);
			adapter = new VideoAdapter();
			// A new adapter and a three-column layout are attached on every call, so the grid
			// rebinds from the mediaItems list loadMedia just built.
			GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
			recyclerView.setLayoutManager(manager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
		}
		else{
			// The old adapter would keep showing the cells of removed files.
			recyclerView.setAdapter(null);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getResources().getString(R.string.novideo));
		}
	}


	/**
	 * position is the adapter position captured when the cell was bound; it indexes mediaItems as
	 * last built by loadMedia, which rebuilds the list after every delete.
	 */
	private void showOptions(final int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.dltitle));
		builder.setItems(dialogItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The 'which' argument contains the index position of the selected item
				if(which == 0){ //open
					dialog.dismiss();

					if(mediaItems.size() > 0) {
						String mediaPath = mediaItems.get(position).getPath();
						// MediaView receives the file's absolute path under the "media" extra.
						Intent watchVideo = new Intent(getActivity(), MediaView.class);
						watchVideo.putExtra("media", mediaPath);
						startActivity(watchVideo);
					}
				}
				else if(which == 1){ //share
					dialog.dismiss();

					if(mediaItems.size() > 0){
						String mediaPath = mediaItems.get(position).getPath();

						Uri uri;
						if (Build.VERSION.SDK_INT >= 24) {
							uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider", new File(mediaPath));
						}
						else{
							uri = Uri.fromFile(new File(mediaPath));
						}


						Intent shareIt = new Intent();
						shareIt.setAction(Intent.ACTION_SEND);

						shareIt.setType("video/mp4");
						
						shareIt.putExtra(Intent.EXTRA_STREAM, uri);

						// The chooser's title is the file's full path.
						startActivity(Intent.createChooser(shareIt, mediaPath));
					}
				}
				else if(which == 2){ //delete
					dialog.dismiss();

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getResources().getString(R.string.deletetitle));
					builder.setMessage(getResources().getString(R.string.deletemess));
					builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();

							if(mediaItems.size() > 0){
								// The file is rebuilt from folderPath and the stored name, which
								// gives the same path it was listed from because both come from
								// that folder.
								File delFile = new File(folderPath + File.separator + mediaItems.get(position).getName());
								delFile.delete();

								adapter = null;
							}

							// Rescanning the folder picks up the removal: remaining files get a
							// new adapter, and an emptied folder gets the empty message instead.
							loadMedia(); //reload the files
						}
					});
					builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
					builder.show();
				}
				else if(which == 3){ //exit
					dialog.dismiss();
				}
			}
		});
		//create and show the dialog builder
		AlertDialog dialog = builder.create();
		dialog.show();
	}



	public class VideoAdapter extends RecyclerView.Adapter {

		/**
		 * inflateViewHolder and bindItem hold the work that onCreateViewHolder and
		 * onBindViewHolder delegate to.
		 */
		public VideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridrowvideo, parent, false);
			VideoViewHolder vh = new VideoViewHolder(v);
			return vh;
		}

		public void bindItem(VideoViewHolder holder, int position) {
			String mediaPath = mediaItems.get(position).getPath();
			mediaItems.get(position).getType();
			Uri uri = Uri.fromFile(new File(mediaPath));

			// Glide decodes the thumbnail from the local file with disk and memory caching both
			// off, so each bind reads the file as it is now.
			Glide.with(VideoListFragment.this.getActivity()).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);

			// Paths containing .mp4 or .mp3 get the play icon; any other path gets the gif icon,
			// and every branch leaves the icon visible.
			if(mediaPath.contains(".mp4")){
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setBackgroundResource(R.drawable.play);
			}
			else if(mediaPath.contains(".mp3")){
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setBackgroundResource(R.drawable.play);
			}
			else if(mediaPath.contains("gif")){
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setBackgroundResource(R.drawable.gif);
			}
			else{
				holder.typeIcon.setBackgroundResource(R.drawable.gif);
				holder.typeIcon.setVisibility(View.VISIBLE);
			}


			// Setting the listener on each bind replaces the one from the view's previous
			// position, so a recycled cell opens the dialog for the item it now shows.
			holder.thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOptions(position);
				}
			});
		}

		@Override
		public int getItemCount() {
			// Reads the shared list, so the count matches whatever loadMedia last built.
			return mediaItems.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindItem((VideoViewHolder) holder, position);
		}

		public class VideoViewHolder extends RecyclerView.ViewHolder{

			ImageView thumbnail;
			ImageView typeIcon;

			public VideoViewHolder(View itemView){
				super(itemView);

				typeIcon = (ImageView) itemView.findViewById(R.id.typeimage);
				thumbnail = (ImageView) itemView.findViewById(R.id.country_photo);
			}

		}
	}


}
