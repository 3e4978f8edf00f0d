/*
 * Wires the five views of VolumeActivity to its @BindView fields by looking up each id in the
 * given root view and casting it to the field's type. A lookup fails if the layout lacks that id
 * or the view there has another type, so the layout and the fields must stay in step.
 */
package com.dalvibex.shunjian.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvibex.shunjian.R;
import com.dalvibex.shunjian.uicomponents.widget.CircularLinesProgress;

import lib.clean.core.StringDecoder;

public class VolumeActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread before the activity touches any bound field.
   */
  @UiThread
  public VolumeActivity_ViewBinding(VolumeActivity target, View source) {
    target.volumeSuggestList = Utils.findRequiredViewAsType(source, R.id.volumeSuggestList, StringDecoder.decode(""), RecyclerView.class);
    target.volumeProgressText = Utils.findRequiredViewAsType(source, R.id.volumeProgressText, StringDecoder.decode(""), AppCompatTextView.class);
    target.volumeProgress = Utils.findRequiredViewAsType(source, R.id.volumeProgress, StringDecoder.decode(""), CircularLinesProgress.class);
    target.volumeImage = Utils.findRequiredViewAsType(source, R.id.volumeImage, StringDecoder.decode(""), AppCompatImageView.class);
    target.volumeIncreaseText = Utils.findRequiredViewAsType(source, R.id.volumeIncreaseText, StringDecoder.decode(""), AppCompatTextView.class);
  }

  @Override
  public void unbind() {
  }
}
