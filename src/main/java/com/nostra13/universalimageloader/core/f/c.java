package com.nostra13.universalimageloader.core.f;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every method is empty, so subclasses override only the callbacks they need.
 */
public class c
  implements a_2
{
  public void a(String imageUri, View view)
  {
  }

  public void a(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
  {
  }

  public void a(String imageUri, View view, Bitmap loadedImage)
  {
  }

  public void b(String imageUri, View view)
  {
  }
}
