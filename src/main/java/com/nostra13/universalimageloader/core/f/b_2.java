package com.nostra13.universalimageloader.core.f;

import android.view.View;

public abstract interface b_2
{
  /**
   * Both counts are passed raw; any ratio is the receiver's to compute.
   */
  public abstract void a(String imageUri, View view, int current, int total);
}
