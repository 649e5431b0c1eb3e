/*
 * Carries its image resource, texts and colours in the fragment's arguments bundle. newInstance
 * writes the bundle and onCreateView reads it back, so a slide that the framework re-creates shows
 * the same content.
 */
package com.syneren.intro.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the tour: an image, a title and a content text, each text in its own colour.
 */
public class IntroSlide extends Fragment {
    private static final String ARG_IMAGE = "image";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_TITLE_COLOR = "titleColor";
    private static final String ARG_CONTENT_COLOR = "contentColor";

    /**
     * This is the only way to give a slide content: a slide made with the plain constructor has no
     * arguments, and onCreateView would fail on args.
     */
    public static IntroSlide newInstance(int image, String title, String content, int titleColor, int contentColor) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_CONTENT_COLOR, contentColor);
        IntroSlide slide = new IntroSlide();
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        View view = inflater.inflate(AppResources.LayoutIds.fragment_material_slide, container, false);
        Bundle args = getArguments();
        ((ImageView) view.findViewById(AppResources.ViewIds.slideImageView)).setImageResource(args.getInt(ARG_IMAGE));
        TextView title = (TextView) view.findViewById(AppResources.ViewIds.slideTitleTextView);
        title.setText(args.getString(ARG_TITLE));
        title.setTextColor(args.getInt(ARG_TITLE_COLOR));
        TextView content = (TextView) view.findViewById(AppResources.ViewIds.slideContentTextView);
        content.setText(args.getString(ARG_CONTENT));
        content.setTextColor(args.getInt(ARG_CONTENT_COLOR));
        return view;
    }
}
