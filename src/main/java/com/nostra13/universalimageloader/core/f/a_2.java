package com.nostra13.universalimageloader.core.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The three overloads of a differ only in their third parameter's type.
 */
public abstract interface a_2
{
  public abstract void a(String imageUri, View view);

  public abstract void a(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason);

  public abstract void a(String imageUri, View view, Bitmap loadedImage);

  public abstract void b(String imageUri, View view);
}
