/*
 * Builds the tour in onCreate in a fixed order. The views are looked up first. Then the subclass's
 * init fills the parallel slides and colors lists through addSlide. Only after that are the pager
 * adapter and one dot per slide created. Page changes and the first render both go through
 * showSlide, which recolours the background, switches the buttons and redraws the dots.
 */
package com.syneren.intro.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour of slides in a pager. The background takes each slide's colour, a row of dots marks the
 * current slide, skip and next move on, and done replaces them on the last slide. Subclasses add
 * their slides in init and decide what skip and done do.
 */
public abstract class IntroActivity extends AppCompatActivity {
    /**
     * slides and colors are parallel lists kept at the same length by addSlide; showSlide looks up
     * a colour by the pager position.
     */
    private final List<IntroSlide> slides = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private View background;
    private ViewPager viewPager;
    private LinearLayout dots;
    private Button skipButton;
    private ImageButton nextButton;
    private Button doneButton;

    public abstract void init(Bundle savedInstanceState);

    public abstract void onSkipPressed();

    public abstract void onDonePressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are found before init runs, so init may already call the text colour and next
        // icon setters.
        setContentView(AppResources.LayoutIds.activity_app_tour);
        background = findViewById(AppResources.ViewIds.backgroundRelativeLayout);
        viewPager = (ViewPager) findViewById(AppResources.ViewIds.introViewPager);
        dots = (LinearLayout) findViewById(AppResources.ViewIds.viewPagerCountDots);
        skipButton = (Button) findViewById(AppResources.ViewIds.skipIntroButton);
        nextButton = (ImageButton) findViewById(AppResources.ViewIds.nextSlideImageButton);
        doneButton = (Button) findViewById(AppResources.ViewIds.doneSlideButton);

        // init must add at least one slide, because the closing showSlide reads colors.get(0),
        // which throws on an empty list; slides added after this point get no dot.
        init(savedInstanceState);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSlide(position);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed();
            }
        });
        // Each dot is an 8 dp square with 4 dp side margins, converted to pixels; at density 2.0
        // that is 16 px with 8 px margins, truncated by the int cast.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < slides.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * density), (int) (8 * density));
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            dots.addView(dot, params);
        }
        showSlide(viewPager.getCurrentItem());
    }

    public void addSlide(IntroSlide slide, int color) {
        slides.add(slide);
        colors.add(color);
    }

    public void setSkipButtonTextColor(int color) {
        skipButton.setTextColor(color);
    }

    public void setDoneButtonTextColor(int color) {
        doneButton.setTextColor(color);
    }

    public void useWhiteNextButton() {
        nextButton.setImageResource(AppResources.DrawableIds.ic_next_white_24dp);
    }

    /**
     * Moves to a slide by its number, counted from 1.
     */
    public void setCurrentSlide(int slideNumber) {
        viewPager.setCurrentItem(slideNumber - 1);
    }

    private void showSlide(int position) {
        background.setBackgroundColor(colors.get(position));
        // With a single slide, position 0 is already the last, so only done shows from the start.
        boolean last = position == slides.size() - 1;
        // Skip goes INVISIBLE and keeps its space in the layout, while next goes GONE so that done
        // can take its place.
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(last ? View.VISIBLE : View.GONE);
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others are white at alpha 96 of 255; each
            // dot gets a new drawable because each needs its own colour.
            dot.setColor(i == position ? Color.WHITE : Color.argb(96, 255, 255, 255));
            dots.getChildAt(i).setBackground(dot);
        }
    }
}
