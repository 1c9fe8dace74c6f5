/*
 * Builds a full-screen image preview on top of the activity's root layout. A new RelativeLayout,
 * stored on the activity, holds a black full-size frame. The frame holds the inflated trimmer
 * layout, with the video trimmer hidden and the image preview shown for imagePath. The activity
 * receives the preview's events as its listener.
 */
package com.zalvidor.waveoncloudMexico;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenmezo.videotrimmer.ImagePreview;
import com.fenmezo.videotrimmer.VideoTrimmer;

class ShowImagePreviewTask implements Runnable {
	public StartupActivity activity;
	public String imagePath;
	@Override
	public void run()
	{
		// Each run stores a fresh layout, replacing any earlier reference held by the activity.
		StartupActivity.setImagePreviewLayout(activity, new RelativeLayout(PocApplication.appContext));
		FrameLayout mFrameLayout = new FrameLayout(activity);
		mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		mFrameLayout.setBackgroundColor(Color.BLACK);
		View    trimmerView = activity.getLayoutInflater().inflate(R.layout.activity_video_trimmer, mFrameLayout, false);
		VideoTrimmer mVideoTrimmer=(VideoTrimmer)trimmerView.findViewById(R.id.layout_video_trimmer);
		mVideoTrimmer.setVisibility(View.GONE);
		ImagePreview mImagePreview=(ImagePreview)trimmerView.findViewById(R.id.layout_image_preview);
		mImagePreview.setVisibility(View.VISIBLE);
		mImagePreview.setImagePreviewListener(activity);


		mImagePreview.setImagePath(imagePath);
		mFrameLayout.addView(trimmerView);
		StartupActivity.getImagePreviewLayout(activity).addView(mFrameLayout);
		activity.getRootLayout().addView(StartupActivity.getImagePreviewLayout(activity));
	}


}
