package com.mivorio.dev660614.app695319;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the viewer: the photo, and its title and caption on a sliding panel.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Null when the pager recreated this fragment from saved state; the shared loader is used then.
	 */
	private ImageLoader imageLoader;
	private SlidingPanel captionPanel;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageLoader imageLoader)
	{
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle arguments = new Bundle();
		arguments.putString(PATH, path);
		arguments.putString(TITLE, title);
		arguments.putString(CAPTION, caption);
		arguments.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(arguments);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
		Bundle arguments = getArguments();
		String path = arguments.getString(PATH);

		if (imageLoader == null)
		{
			imageLoader = ImageLoader.getInstance(getActivity());
		}

		PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
		// Same tag rule as the grid: a drawable returned at once is shown and the tag cleared.
		photoView.setTag(path);
		BitmapDrawable drawable = imageLoader.load(path, new PhotoViewLoadCallback(photoView, path));
		if (drawable != null)
		{
			photoView.setImageDrawable(drawable);
			photoView.setTag(null);
		}

		// A long press opens the activity's context menu.
		getActivity().registerForContextMenu(photoView);
		photoView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				return v.showContextMenu();
			}
		});

		((TextView) view.findViewById(R.id.title)).setText(arguments.getString(TITLE));
		((TextView) view.findViewById(R.id.caption)).setText(arguments.getString(CAPTION));

		captionPanel = (SlidingPanel) view.findViewById(R.id.captionPanel);
		captionPanel.setBackgroundDrawable(GradientBackgrounds.getBackground());
		captionPanel.setVisibleAnimated(arguments.getBoolean(CAPTIONS_VISIBLE), false);
		return view;
	}

	/**
	 * Also kept in the arguments, so a page recreated later shows the same state.
	 */
	public void setCaptionVisible(boolean show, boolean animate)
	{
		getArguments().putBoolean(CAPTIONS_VISIBLE, show);
		if (captionPanel != null)
		{
			captionPanel.setVisibleAnimated(show, animate);
		}
	}
}
